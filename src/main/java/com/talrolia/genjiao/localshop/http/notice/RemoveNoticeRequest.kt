/*
 * Builds the parameters for removing a notice: the inherited parameters plus shopId and noticeId.
 * Both default to empty strings, not "-1".
 */
package com.talrolia.genjiao.localshop.http.notice

import com.talrolia.common.http.BaseRequest

class RemoveNoticeRequest : BaseRequest() {
    var shopId: String = ""
    var noticeId: String = ""
    override fun getParameters(): Map<Any, Any> {
        return super.getParameters().toMutableMap().apply {
            put("shopId", shopId)
            put("noticeId", noticeId)
        }.toMap()
    }
}
