/*
 * Builds the parameters for one page of notices: the inherited parameters plus page, which starts
 * at 1, and shopId, which is "-1" unless set.
 */
package com.talrolia.genjiao.localshop.http.notice

import com.talrolia.common.http.BaseRequest

class NoticeListRequest:BaseRequest() {
    var page: Int = 1
    var shopId: String = "-1"
    override fun getParameters(): Map<Any, Any> {
        return super.getParameters().toMutableMap().apply {
            put("page",page)
            put("shopId",shopId)
        }.toMap()
    }
}
