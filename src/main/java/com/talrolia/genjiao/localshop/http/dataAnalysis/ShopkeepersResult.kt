package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.DataResult

class ShopkeepersResult : DataResult() {
    /**
     * Null until set; this payload is the only one here with cancel counts.
     */
    var data: ShopkeepersModel? = null
}
