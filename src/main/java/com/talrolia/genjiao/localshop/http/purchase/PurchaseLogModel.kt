/*
 * One record in PurchaseLogsResult, with order number, payflag, cost, state and goods names.
 */
package com.talrolia.genjiao.localshop.http.purchase

import com.talrolia.common.http.DataResult

class PurchaseLogModel : DataResult() {
    var id = ""
    var orderno = ""
    var payflag = 0
    var cost = 0.00
    var state = 0
    var goodsNames = ""
}
