/*
 * Sends mid, shopId and msgId; unlike CommentReadRequest, msgId is an Int here, matching
 * PlatformMsgEntity.id.
 */
package com.talrolia.genjiao.localshop.http.message

import com.talrolia.common.http.BaseRequest

class PlatformMsgInfoRequest : BaseRequest() {
    var mid: Int = -1
    var shopId: String = "-1"
    var msgId: Int = -1

    override fun getParameters(): Map<Any, Any> {
        val mMap=super.getParameters().toMutableMap()
        mMap["mid"]=mid
        mMap["shopId"]=shopId
        mMap["msgId"]=msgId
        return mMap.toMap()
    }
}
