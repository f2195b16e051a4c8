package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.DataResult

class TodayAddResult : DataResult() {
    /**
     * Reuses TodayEarningsModel, so both results carry identical fields.
     */
    var data: TodayEarningsModel? = null
}
