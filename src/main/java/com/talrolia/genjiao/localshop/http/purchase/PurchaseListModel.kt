/*
 * One entry of the list in PurchaseListResult, with price, stock, buyNum and limitnum counts.
 */
package com.talrolia.genjiao.localshop.http.purchase

import com.talrolia.common.http.DataResult

class PurchaseListModel : DataResult(){
    var id = ""
    var name = ""
    var price = 0.00
    var image = ""
    var stock = 0
    var buyNum = 0
    var limitnum = 0

}
