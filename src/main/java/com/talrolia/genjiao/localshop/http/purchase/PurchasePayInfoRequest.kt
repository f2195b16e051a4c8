/*
 * Adds orderId and payflag to the base request parameters.
 */
package com.talrolia.genjiao.localshop.http.purchase

import com.talrolia.common.http.BaseRequest

class PurchasePayInfoRequest : BaseRequest(){
    var orderId: String = ""
    // 支付请求 1余额支付 2微信支付
    var payflag = 0

    override fun getParameters(): Map<Any, Any?> {
        val map = super.getParameters().toMutableMap()
        map["orderId"] = orderId
        // payflag is sent as 0 unless a caller sets it to one of the commented values.
        map["payflag"] = payflag
        return map.toMap()
    }
}
