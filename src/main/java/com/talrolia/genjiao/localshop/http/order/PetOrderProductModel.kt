/*
 * Holds one product line of an order: quantity, price, product, unit and merchant fields,
 * defaulting to zero or empty.
 */
package com.talrolia.genjiao.localshop.http.order

import com.talrolia.common.http.DataResult

class PetOrderProductModel : DataResult() {
    var amount = 0 //商品数量
    var price = 0.0
    var storeType = 0
    var productid = ""
    var productname = ""
    var productimg = ""
    var unitname = ""
    var merchantid = ""
    var merchantname = ""
    var unitid = ""
    /**
     * Defaults to 1, while storeType defaults to 0.
     */
    var productType = 1
}
