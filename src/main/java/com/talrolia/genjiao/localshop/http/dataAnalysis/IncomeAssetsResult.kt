package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.DataResult

class IncomeAssetsResult : DataResult() {
    /**
     * Null until a payload is assigned; check it before reading the counts.
     */
    var data: IncomeAssetsModel? = null
}
