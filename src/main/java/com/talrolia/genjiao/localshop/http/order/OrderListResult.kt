/*
 * Holds a mutable list of OrderListEntity; data is null until assigned.
 */
package com.talrolia.genjiao.localshop.http.order

import com.talrolia.common.http.DataResult

class OrderListResult : DataResult() {
    var data: MutableList<OrderListEntity>? = null
}
