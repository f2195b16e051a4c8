/*
 * Builds the image removal request by copying the base parameters and adding mid, shopId and
 * imgId.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.BaseRequest

class RemoveShopImageRequest : BaseRequest() {
    var mid: Int = -1
    var shopId: String = "-1"
    /**
     * Sent as an empty string if never set.
     */
    var imgId: String = ""

    override fun getParameters(): Map<Any?, Any?> {
        val params = super.getParameters().toMutableMap()
        params["mid"] = mid
        params["shopId"] = shopId
        params["imgId"] = imgId
        return params.toMap()
    }
}
