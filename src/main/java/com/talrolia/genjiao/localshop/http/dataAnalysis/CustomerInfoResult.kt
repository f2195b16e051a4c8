package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.DataResult

class CustomerInfoResult : DataResult() {
    /**
     * Starts at 0 and holds that until a response value is assigned.
     */
    var data: Int = 0
}
