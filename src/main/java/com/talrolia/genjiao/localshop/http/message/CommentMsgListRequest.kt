/*
 * Request for one page of comment messages: the base parameters plus page, shopId and flag, each
 * replacing any base key with the same name.
 */
package com.talrolia.genjiao.localshop.http.message

import com.talrolia.common.http.BaseRequest

class CommentMsgListRequest : BaseRequest() {
    var page: Int = 1
    var shopId: String = "-1"
    var flag: Int = 1

    override fun getParameters(): Map<Any, Any> {
        val map = super.getParameters().toMutableMap()
        map["page"] = page
        map["shopId"] = shopId
        map["flag"] = flag
        return map.toMap()
    }
}
