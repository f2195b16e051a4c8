/*
 * A response wrapper whose nullable data holds an OrderItemModel, the same type PlaceOrderResult
 * carries.
 */
package com.talrolia.genjiao.localshop.http.purchase

import com.talrolia.common.http.DataResult

class PurchasePayInfoResult : DataResult(){
    var data: OrderItemModel? = null
}
