/*
 * Builds the shop images request by copying the base parameters and adding mid and shopId.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.BaseRequest

class ShopImagesRequest : BaseRequest() {
    var mid: Int = -1
    var shopId: String = "-1"

    override fun getParameters(): Map<Any?, Any?> {
        val params = super.getParameters().toMutableMap()
        params["mid"] = mid
        params["shopId"] = shopId
        return params.toMap()
    }
}
