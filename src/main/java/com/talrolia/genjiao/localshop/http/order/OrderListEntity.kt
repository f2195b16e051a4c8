/*
 * Holds one order entry. orderStatus and timeFen are Ints that default to 0. The order, goods and
 * member fields, including goodsPrice, are strings that default to empty.
 */
package com.talrolia.genjiao.localshop.http.order

import com.talrolia.common.http.DataResult

class OrderListEntity : DataResult() {
    var orderStatus: Int = 0
    var timeFen: Int = 0
    var id: String = ""
    var orderNum: String = ""
    var remarks: String = ""
    var orderunique: String = ""
    var orderTime: String = ""
    var goodsNames: String = ""
    var memberId: String = ""
    var memberHeadImg: String = ""
    var memberNickname: String = ""
    var goodsImg: String = ""
    var goodsPrice: String = ""
    var memberPhone:String = ""
}
