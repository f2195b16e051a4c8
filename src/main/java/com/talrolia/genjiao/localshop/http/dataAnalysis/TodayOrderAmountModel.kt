package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.DataResult

class TodayOrderAmountModel : DataResult() {
    /**
     * Same shape as IncomeAssetsModel: amount log entries plus three counts.
     */
    var amounts: List<AmountLogModel>? = null
    var dayNum: String = "0"
    var weekNum: String = "0"
    var monthNum: String = "0"
}
