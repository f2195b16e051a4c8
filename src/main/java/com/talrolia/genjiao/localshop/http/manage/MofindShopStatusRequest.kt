/*
 * Builds request parameters by copying the base request's map and adding mid, shopId and flag.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.BaseRequest

class MofindShopStatusRequest : BaseRequest() {
    /**
     * Unset fields go out with their defaults, such as mid -1.
     */
    var mid: Int = -1
    var shopId: String = "-1"
    var flag: Int = 1

    override fun getParameters(): Map<Any?, Any?> {
        val params = super.getParameters().toMutableMap()
        params["mid"] = mid
        params["shopId"] = shopId
        params["flag"] = flag
        return params.toMap()
    }
}
