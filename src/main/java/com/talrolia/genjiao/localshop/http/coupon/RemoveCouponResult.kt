/*
 * Response holder adding one string field, data, empty until filled.
 */
package com.talrolia.genjiao.localshop.http.coupon

import com.talrolia.common.http.DataResult

class RemoveCouponResult : DataResult() {
    var data: String = ""
}
