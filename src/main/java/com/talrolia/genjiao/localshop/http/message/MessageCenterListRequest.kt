/*
 * Requests one page of messages for a shop; page defaults to 1 and mid to -1, all added to base
 * parameters.
 */
package com.talrolia.genjiao.localshop.http.message

import com.talrolia.common.http.BaseRequest

class MessageCenterListRequest : BaseRequest() {
    var mid: Int = -1
    var page: Int = 1
    var shopId: String = "-1"

    override fun getParameters(): Map<Any, Any> {
        val mMap=super.getParameters().toMutableMap()
        mMap["mid"]=mid
        mMap["page"]=page
        mMap["shopId"]=shopId
        return mMap.toMap()
    }
}
