package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.DataResult

class IncomeAssetsModel : DataResult() {
    var amounts: List<AmountLogModel>? = null
    /**
     * Counts are text, so convert them before comparing or summing.
     */
    var dayNum: String = "0"
    var weekNum: String = "0"
    var monthNum: String = "0"
}
