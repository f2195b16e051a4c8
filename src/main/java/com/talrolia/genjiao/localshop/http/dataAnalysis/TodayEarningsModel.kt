package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.DataResult

class TodayEarningsModel : DataResult() {
    /**
     * The member list may be null; the three counts default to "0".
     */
    var members: List<MemberListModel>? = null
    var dayNum: String = "0"
    var weekNum: String = "0"
    var monthNum: String = "0"
}
