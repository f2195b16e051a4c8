/*
 * A response type whose data is a single string, empty by default.
 */
package com.talrolia.genjiao.localshop.http.coupon

import com.talrolia.common.http.DataResult

class AddCouponResult : DataResult() {
    var data: String = ""
}
