package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.DataResult

class TodayVisitorsModel : DataResult() {
    /**
     * Has the same fields as TodayEarningsModel, with a nullable member list.
     */
    var members: List<MemberListModel>? = null
    var dayNum: String = "0"
    var weekNum: String = "0"
    var monthNum: String = "0"
}
