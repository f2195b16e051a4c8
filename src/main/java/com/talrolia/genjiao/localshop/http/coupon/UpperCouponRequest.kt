/*
 * Adds mid, shopId and couponId to the base parameters. Unlike the lower and remove requests, the
 * ids default to "-1" and mid defaults to -1.
 */
package com.talrolia.genjiao.localshop.http.coupon

import com.talrolia.common.http.BaseRequest

class UpperCouponRequest : BaseRequest() {
    var mid: Int = -1
    var shopId: String = "-1"
    var couponId: String = "-1"
    override fun getParameters(): Map<Any, Any?> {
        return super.getParameters().toMutableMap().apply {
            put("mid", mid)
            put("shopId", shopId)
            put("couponId", couponId)
        }.toMap()
    }
}
