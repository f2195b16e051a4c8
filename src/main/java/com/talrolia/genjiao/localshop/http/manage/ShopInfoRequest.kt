/*
 * Builds the shop info request by copying the base parameters and adding shopId.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.BaseRequest

class ShopInfoRequest : BaseRequest() {
    var shopId: String = "-1"

    override fun getParameters(): Map<Any?, Any?> {
        val parameters = super.getParameters().toMutableMap()
        parameters["shopId"] = shopId
        return parameters.toMap()
    }
}
