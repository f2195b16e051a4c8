package com.talrolia.genjiao.localshop.http.message

import com.talrolia.common.http.BaseRequest

class PlatformMsgListRequest : BaseRequest() {
    /**
     * Pages start at 1; like CommentMsgListRequest, this request sends no mid.
     */
    var page: Int = 1
    var shopId: String = "-1"

    override fun getParameters(): Map<Any, Any> {
        val mMap=super.getParameters().toMutableMap()
        mMap["page"]=page
        mMap["shopId"]=shopId
        return mMap.toMap()
    }
}
