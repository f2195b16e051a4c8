/*
 * Gathers every field of a coupon being edited and turns them into the request's parameter map.
 * Callers set the mutable properties first, then call getParameters. It copies the base class's
 * parameters into a mutable map, adds one entry per property under the property's own name, and
 * returns a read-only map. Because these entries are put after the base ones, a base key with the
 * same name is replaced by the property's value.
 */
package com.talrolia.genjiao.localshop.http.coupon

import com.talrolia.common.http.BaseRequest

import java.util.ArrayList

class EditCouponRequest : BaseRequest() {
    /**
     * Defaults to "-1", as couponId does, and is sent unchanged if never set.
     */
    var shopId: String = "-1"
    var couponId: String = "-1"
    var name: String = ""//券名称
    var servicetype: Int = 1//上线范围
    var isSendCoupons: String = "0"//是否用于发劵
    var couponNum: Int = 0//优惠券发送总数量
    var sendType: Int = 1//商品最小计算类型
    var goodsFlag: Int = 1//适用类型
    var goodsNames: String = ""//指定适用商品名称
    var memberFlag: Int = 1//是否限制用户
    var memberNames: String = ""//指定适用人员昵称
    var dateFlag: Int = 1//是否指定有效时间
    var useStartDate: String = ""//使用开始时间
    var useEndDate: String = ""//使用结束时间
    var publishTime: String = ""//发布时间
    var couponNo: String = ""
    /**
     * Amounts are held as strings, so no parsing or rounding happens here before sending.
     */
    var money: String = "0"//优惠金额
    var minAmount: String = "0"//最低消费金额
    var maxAmount: String = "0"//优惠上限金额
    var couponStatus: Int = 0
    var describeInfo: String = ""//备注
    var receiveNum: Int = 0 //领取数量
    var useNum: Int = 0 //使用数量
    var sendStartDate: String = ""//发送劵开始时间
    var sendEndDate: String = ""//发送劵结束时间
    /**
     * Unlike the other amounts, this defaults to an empty string rather than "0".
     */
    var minGoodsAmount: String = ""//商品最小消费金额
    /**
     * The list object itself goes into the map, so how it is encoded depends on whatever consumes
     * getParameters.
     */
    var goodsIds: ArrayList<String> = arrayListOf()//指定适用商品id
    var memberIds: ArrayList<String> = arrayListOf()//指定用户id
    override fun getParameters(): Map<Any, Any?> {
        return super.getParameters().toMutableMap().apply {
            put("shopId", shopId)
            put("couponId", couponId)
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
