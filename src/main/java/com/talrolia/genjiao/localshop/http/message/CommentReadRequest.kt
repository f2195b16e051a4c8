/*
 * Sends mid, shopId and msgId on top of the base parameters; unset, mid stays -1 and msgId empty.
 */
package com.talrolia.genjiao.localshop.http.message

import com.talrolia.common.http.BaseRequest

class CommentReadRequest : BaseRequest() {
    var mid: Int = -1
    var shopId: String = "-1"
    var msgId: String = ""

    override fun getParameters(): Map<Any, Any> {
        val mMap=super.getParameters().toMutableMap()
        mMap["mid"]=mid
        mMap["shopId"]=shopId
        mMap["msgId"]=msgId
        return mMap.toMap()
    }
}
