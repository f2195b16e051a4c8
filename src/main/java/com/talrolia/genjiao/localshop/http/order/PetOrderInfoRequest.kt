/*
 * Builds the parameters for one order's details: the inherited parameters plus orderId, which is
 * empty unless set.
 */
package com.talrolia.genjiao.localshop.http.order

import com.talrolia.common.http.BaseRequest

class PetOrderInfoRequest : BaseRequest() {
    var orderId: String = ""
    override fun getParameters(): Map<Any, Any> {
        return super.getParameters().toMutableMap().apply {
            put("orderId", orderId)
        }.toMap()
    }
}
