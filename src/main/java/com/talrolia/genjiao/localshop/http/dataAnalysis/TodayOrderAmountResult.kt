package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.DataResult

class TodayOrderAmountResult : DataResult() {
    /**
     * Null when unset, and the amounts inside it may also be null.
     */
    var data: TodayOrderAmountModel? = null
}
