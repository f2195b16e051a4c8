/*
 * Builds the parameters for fetching one notice: the inherited parameters plus shopId and
 * noticeId. Each is "-1" unless set before getParameters runs.
 */
package com.talrolia.genjiao.localshop.http.notice

import com.talrolia.common.http.BaseRequest

class NoticeInfoRequest : BaseRequest() {
    var shopId: String = "-1"
    var noticeId: String = "-1"
    override fun getParameters(): Map<Any, Any> {
        return super.getParameters().toMutableMap().apply {
            put("shopId", shopId)
            put("noticeId", noticeId)
        }.toMap()
    }
}
