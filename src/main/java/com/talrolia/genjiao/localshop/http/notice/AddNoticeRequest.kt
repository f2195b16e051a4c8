/*
 * Sends the inherited request parameters together with shopId, title and des to add a notice.
 */
package com.talrolia.genjiao.localshop.http.notice

import com.talrolia.common.http.BaseRequest

class AddNoticeRequest:BaseRequest() {
    var shopId: String = "-1"
    var title: String = ""
    var des: String = ""
    override fun getParameters(): Map<Any, Any> {
        // The inherited map is copied before adding keys, so a base key with the same name is
        // overwritten.
        return super.getParameters().toMutableMap().apply {
            put("shopId", shopId)
            put("title", title)
            put("des", des)
        }.toMap()
    }
}
