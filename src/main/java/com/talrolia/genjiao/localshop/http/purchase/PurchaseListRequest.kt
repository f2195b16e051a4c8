/*
 * Adds shopId to the base request parameters.
 */
package com.talrolia.genjiao.localshop.http.purchase

import com.talrolia.common.http.BaseRequest

class PurchaseListRequest : BaseRequest(){
    /**
     * Sent as -1 unless a caller sets another id.
     */
    var shopId = "-1"

    override fun getParameters(): Map<Any, Any?> {
        val map = super.getParameters().toMutableMap()
        map["shopId"] = shopId
        return map.toMap()
    }
}
