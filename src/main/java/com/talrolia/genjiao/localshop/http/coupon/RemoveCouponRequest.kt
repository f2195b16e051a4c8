/*
 * Carries the shop and coupon ids for the remove call. It adds them to the base parameters under
 * the keys shopId and couponId.
 */
package com.talrolia.genjiao.localshop.http.coupon

import com.talrolia.common.http.BaseRequest

class RemoveCouponRequest : BaseRequest() {
    var shopId: String = ""
    var couponId: String = ""
    override fun getParameters(): Map<Any, Any?> {
        return super.getParameters().toMutableMap().apply {
            put("shopId", shopId)
            put("couponId", couponId)
        }.toMap()
    }
}
