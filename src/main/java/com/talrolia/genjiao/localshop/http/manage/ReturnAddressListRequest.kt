/*
 * Builds the return address list request by copying the base parameters and adding shopId and
 * page.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.BaseRequest

class ReturnAddressListRequest : BaseRequest() {
    var shopId = "-1"
    /**
     * Defaults to 0 and is sent unchanged.
     */
    var page = 0

    override fun getParameters(): Map<Any?, Any?> {
        val parameters = super.getParameters().toMutableMap()
        parameters["shopId"] = shopId
        parameters["page"] = page
        return parameters.toMap()
    }
}
