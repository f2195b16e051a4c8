/*
 * Builds the removal request by copying the base parameters and adding shopId and addressId.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.BaseRequest

class RemoveReturnAddressRequest : BaseRequest() {
    var shopId = "-1"
    /**
     * Empty by default, so an unset id is sent as an empty string.
     */
    var addressId: String = ""

    override fun getParameters(): Map<Any?, Any?> {
        val parameters = super.getParameters().toMutableMap()
        parameters["shopId"] = shopId
        parameters["addressId"] = addressId
        return parameters.toMap()
    }
}
