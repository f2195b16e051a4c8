/*
 * Holds the details of one order. Amounts are Doubles, ordertype and state are Ints, the line
 * items are a nullable list of PetOrderProductModel, and times, address and member data are
 * strings.
 */
package com.talrolia.genjiao.localshop.http.order

import com.talrolia.common.http.DataResult

class PetOrderInfoModel : DataResult() {

    /**
     * Each amount defaults to 0.0. Nothing here computes total from money, fare or couponmoney.
     */
    var couponmoney: Double = 0.0
    var fare: Double = 0.0
    var money: Double = 0.0
    var ordertype: Int = 0
    /**
     * The list stays null until assigned, so readers must handle a missing product list.
     */
    var products: MutableList<PetOrderProductModel>? = null
    var state: Int = 0
    var total: Double = 0.0
    var orderid: String = ""
    var orderno: String = ""
    var customername: String = ""
    var address: String = ""
    var contactphone: String = ""
    var ordertime: String = ""
    var payway: String = ""
    var deliver: String = ""
    var invoice: String = ""
    var paytime: String = ""
    var sendtime: String = ""
    var receivetime: String = ""
    var canceltime: String = ""
    var province: String = ""
    var city: String = ""
    var area: String = ""
    var comany: String = ""
    var sendno: String = ""
    var memberId: String = ""
    var memberHeadImg: String = ""
    var memberNickname: String = ""
    var memberPhone: String = ""
}
