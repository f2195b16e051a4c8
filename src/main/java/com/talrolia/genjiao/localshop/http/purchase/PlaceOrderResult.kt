/*
 * A response wrapper whose data, null until filled, holds an OrderItemModel.
 */
package com.talrolia.genjiao.localshop.http.purchase

import com.talrolia.common.http.DataResult

class PlaceOrderResult : DataResult(){
    var data: OrderItemModel? = null
}
