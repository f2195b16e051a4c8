/*
 * A Serializable summary row of the coupon list. It has serviceFlag and serviceNames where the
 * detail entity has goodsFlag and goodsNames.
 */
package com.talrolia.genjiao.localshop.http.coupon

import java.io.Serializable

class CouponListEntity :Serializable{

    var id = ""
    var name = ""
    var sendType = 1
    var serviceFlag = 1
    var serviceNames = ""
    var memberFlag = 1
    var memberNames = ""
    var dateFlag = 1
    var useStartDate = ""
    var useEndDate = ""
    var publishTime = ""
    var couponNo = ""
    var money = "0"
    var minAmount = "0"
    var maxAmount = "0"
    var couponNum = 0
    var couponStatus = 0
}
