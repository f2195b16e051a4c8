/*
 * Builds a send-goods call's parameters by adding shop, order, type and vehicle fields to the base
 * request's map.
 */
package com.talrolia.genjiao.localshop.http.order

import com.talrolia.common.http.BaseRequest

class SendGoodsRequest : BaseRequest() {

    /**
     * Both ids default to -1, which is sent unchanged if the caller never sets them.
     */
    var shopId = "-1"

    var orderId = -1

    var type = ""

    var kyMNum = ""

    var kyNum = ""

    var carPhone = ""

    var carName = ""

    var carNum = ""

    var carAddress = ""

    override fun getParameters(): Map<Any, Any> {
        // Copies the base map before writing, so any same-named base entry is overwritten.
        return super.getParameters().toMutableMap()
            .apply {
                this["shopId"] = shopId;
                this["orderId"] = orderId;
                this["type"] = type;
                this["kyMNum"] = kyMNum;
                this["kyNum"] = kyNum;
                this["carPhone"] = carPhone;
                this["carName"] = carName;
                this["carNum"] = carNum;
                this["carAddress"] = carAddress;
            }.toMap()
    }
}
