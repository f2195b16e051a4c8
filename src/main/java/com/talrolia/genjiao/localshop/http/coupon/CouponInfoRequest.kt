/*
 * Asks for one coupon by mid, shopId and couponId. All three default to -1 and are added on top of
 * the base parameters.
 */
package com.talrolia.genjiao.localshop.http.coupon

import com.talrolia.common.http.BaseRequest

class CouponInfoRequest : BaseRequest() {
    var mid = -1
    var shopId = "-1"
    var couponId = "-1"

    override fun getParameters(): Map<Any, Any> {
        return super.getParameters().toMutableMap().apply {
            put("mid", mid)
            put("shopId", shopId)
            put("couponId", couponId)
        }.toMap()
    }
}
