/*
 * Request for shop base info, identified by mid and shopId.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.BaseRequest

class BaseInfoRequest : BaseRequest() {
    var mid = -1
    /**
     * 店铺id
     */
    var shopId: String = "-1"

    /**
     * Adds mid and shopId over the base parameters; both are sent as -1 when unset.
     */
    override fun getParameters(): Map<Any, Any> {
        val map = super.getParameters().toMutableMap()
        map["mid"] = mid
        map["shopId"] = shopId
        return map.toMap()
    }
}
