/*
 * Holds every field of a coupon to be created and turns them into the request's parameter map.
 * Callers set the public properties, then getParameters lays them over the base request's
 * parameters. The fields match CouponInfoEntity, except that shopId and mid exist only here and
 * id, startNum and endNum only there.
 */
package com.talrolia.genjiao.localshop.http.coupon

import com.talrolia.common.http.BaseRequest

class AddCouponRequest : BaseRequest() {
    /**
     * Every property is always put into the map, so an unset shopId or mid is still sent, as "-1"
     * or -1.
     */
    var shopId = "-1"
    var mid = -1
    var servicetype: Int = 1
    var name: String = ""
    var isSendCoupons: String = "0"
    var couponNum: Int = 0
    var sendType: Int = 1
    var goodsFlag: Int = 1
    var goodsNames: String = ""
    var memberFlag: Int = 1
    var memberNames: String = ""
    var dateFlag: Int = 1
    var useStartDate: String = ""
    var useEndDate: String = ""
    var publishTime: String = ""
    var couponNo: String = ""
    var money: String = "0"
    var minAmount: String = "0"
    var maxAmount: String = "0"
    var couponStatus: Int = 0
    var describeInfo: String = ""
    var receiveNum: Int = 0
    var useNum: Int = 0
    var sendStartDate: String = ""
    var sendEndDate: String = ""
    var minGoodsAmount: String = ""
    /**
     * The id lists go into the map as list objects, not joined strings; toMap copies only the map,
     * so it still refers to these same lists.
     */
    var goodsIds: ArrayList<String> = arrayListOf()
    var memberIds: ArrayList<String> = arrayListOf()

    /**
     * Copies the base parameters into a mutable map and puts each property under its own name, so
     * a base key with the same name is replaced.
     */
    override fun getParameters(): Map<Any, Any> {
        return super.getParameters().toMutableMap().apply {
            put("shopId", shopId)
            put("mid", mid)
            put("name", name)
            put("servicetype", servicetype)
            put("isSendCoupons", isSendCoupons)
            put("couponNum", couponNum)
            put("sendType", sendType)
            put("goodsFlag", goodsFlag)
            put("goodsNames", goodsNames)
            put("memberFlag", memberFlag)
            put("memberNames", memberNames)
            put("dateFlag", dateFlag)
            put("useStartDate", useStartDate)
            put("useEndDate", useEndDate)
            put("publishTime", publishTime)
            put("couponNo", couponNo)
            put("money", money)
            put("minAmount", minAmount)
            put("maxAmount", maxAmount)
            put("couponStatus", couponStatus)
            put("describeInfo", describeInfo)
            put("receiveNum", receiveNum)
            put("useNum", useNum)
            put("sendStartDate", sendStartDate)
            put("sendEndDate", sendEndDate)
            put("minGoodsAmount", minGoodsAmount)
            put("goodsIds", goodsIds)
            put("memberIds", memberIds)
        }.toMap()
    }
}
