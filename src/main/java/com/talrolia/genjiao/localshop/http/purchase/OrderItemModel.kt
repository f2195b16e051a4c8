/*
 * Holds the fields that PlaceOrderResult and PurchasePayInfoResult carry as data, and signType
 * starts as MD5.
 */
package com.talrolia.genjiao.localshop.http.purchase

import com.talrolia.common.http.DataResult

//结果数据
class OrderItemModel : DataResult() {

    var timeStamp = ""
    var nonceStr = ""
    var packages = ""
    var paySign = ""
    var signType = "MD5"
    var orderNum = ""

}
