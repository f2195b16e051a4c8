/*
 * Builds the parameters for editing a notice: the inherited parameters plus shopId, noticeId,
 * title and des. Both ids are sent as "-1" unless they are set.
 */
package com.talrolia.genjiao.localshop.http.notice

import com.talrolia.common.http.BaseRequest

class EditNoticeRequest : BaseRequest() {
    var shopId: String = "-1"
    var noticeId: String = "-1"
    var title: String = ""
    var des: String = ""
    override fun getParameters(): Map<Any, Any> {
        return super.getParameters().toMutableMap().apply {
            put("shopId", shopId)
            put("noticeId",noticeId)
            put("title", title)
            put("des", des)
        }.toMap()
    }
}
