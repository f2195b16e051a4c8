/*
 * Holds one coupon's full details, alongside the fields it inherits from DataResult. Names and
 * defaults follow AddCouponRequest.
 */
package com.talrolia.genjiao.localshop.http.coupon

import com.talrolia.common.http.DataResult

class CouponInfoEntity : DataResult() {
    var id = ""
    var name = ""
    var servicetype = 1
    var couponNum = 0
    var isSendCoupons = "0"
    var sendType = 1
    var goodsFlag = 1
    var goodsNames = ""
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
    var couponStatus = 0
    var describeInfo = ""
    var receiveNum = 0
    var useNum = 0
    var sendStartDate = ""
    var sendEndDate = ""
    var minGoodsAmount = ""
    /**
     * startNum and endNum have no counterpart in AddCouponRequest.
     */
    var startNum = ""
    var endNum = ""
    var goodsIds: List<String> = arrayListOf()
    var memberIds: List<String> = arrayListOf()
}
