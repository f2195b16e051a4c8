package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.DataResult

class TodayOrderResult : DataResult() {
    /**
     * Null until assigned, and the orders inside it may be null too.
     */
    var data: TodayOrderModel? = null
}
