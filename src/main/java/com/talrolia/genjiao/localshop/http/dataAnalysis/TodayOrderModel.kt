package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.DataResult
import com.talrolia.genjiao.localshop.http.order.OrderListEntity

class TodayOrderModel : DataResult() {
    /**
     * Holds order entities, unlike the sibling models that hold members or amounts.
     */
    var orders: List<OrderListEntity>? = null
    var dayNum: String = "0"
    var weekNum: String = "0"
    var monthNum: String = "0"
}
