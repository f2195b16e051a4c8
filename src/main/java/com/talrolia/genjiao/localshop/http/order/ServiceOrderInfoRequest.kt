/*
 * Requests one service order by adding orderId to the base parameters, replacing any orderId the
 * base map already holds.
 */
package com.talrolia.genjiao.localshop.http.order

import com.talrolia.common.http.BaseRequest

class ServiceOrderInfoRequest : BaseRequest() {

    /**
     * 订单Id
     */
    var orderId = ""

    override fun getParameters(): Map<Any, Any> {
        return super.getParameters().toMutableMap().apply {
            this["orderId"] = orderId
        }.toMap()
    }
}
