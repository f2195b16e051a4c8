/*
 * Holds one CouponInfoEntity in data, which stays null until filled.
 */
package com.talrolia.genjiao.localshop.http.coupon

import com.talrolia.common.http.DataResult

class CouponInfoResult : DataResult() {
    var data: CouponInfoEntity? = null
}
