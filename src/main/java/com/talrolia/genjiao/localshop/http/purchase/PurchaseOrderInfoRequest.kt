/*
 * Adds orderId to the base request parameters, sent as empty text until set.
 */
package com.talrolia.genjiao.localshop.http.purchase

import com.talrolia.common.http.BaseRequest

class PurchaseOrderInfoRequest : BaseRequest(){
    var orderId: String = ""

    override fun getParameters(): Map<Any, Any?> {
        // The base map is copied into a mutable map so the key can be added.
        val map = super.getParameters().toMutableMap()
        map["orderId"] = orderId
        return map.toMap()

    }
}
