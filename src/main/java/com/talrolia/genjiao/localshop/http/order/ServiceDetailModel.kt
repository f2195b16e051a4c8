/*
 * Holds one service order's details: service, store, order, payment, location and member fields,
 * nearly all strings defaulting to empty.
 */
package com.talrolia.genjiao.localshop.http.order

import com.talrolia.common.http.DataResult

class ServiceDetailModel : DataResult() {
    var amount = 0 //商品数量

    var state = 0
    var serviceid = ""
    var servicename = ""
    var serviceImage = ""
    var useage = ""
    var storeid = ""
    var storname = ""
    var content = ""
    var coupon = ""
    var rule = ""
    var address = ""
    var orderno = ""
    var orderid = ""
    var ordertime = ""
    var payway = ""
    var invoice = ""
    /**
     * Amounts here are strings, unlike the numeric price in PetOrderProductModel, so parse them
     * before doing arithmetic.
     */
    var money = ""
    var price = ""
    var fare = ""
    var couponmoney = ""
    var longitude = ""
    var latitude = ""
    var validatetime = ""
    var id = ""
    var memberId = ""
    var memberHeadImg = ""
    var memberNickname = ""
    var memberPhone = ""
}
