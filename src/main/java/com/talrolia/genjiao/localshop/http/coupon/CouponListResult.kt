/*
 * Holds the coupon rows in data, which stays null until filled.
 */
package com.talrolia.genjiao.localshop.http.coupon

import com.talrolia.common.http.DataResult

/**
 * @Title: <优惠券列表返回实体>
 */
class CouponListResult : DataResult() {
    var data: MutableList<CouponListEntity>? = null
}
