package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.DataResult

class TodayEarningsResult : DataResult() {
    /**
     * Same payload type as TodayAddResult; check for null before use.
     */
    var data: TodayEarningsModel? = null
}
