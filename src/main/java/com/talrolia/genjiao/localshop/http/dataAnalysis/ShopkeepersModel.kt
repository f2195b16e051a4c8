package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.DataResult

class ShopkeepersModel : DataResult() {
    var members: List<MemberListModel>? = null
    var dayNum: String = "0"
    var weekNum: String = "0"
    var monthNum: String = "0"
    var prices: String = "0.0"
    /**
     * Cancel counts exist only for week and month, not for day.
     */
    var weekCancleNum: String = "0"
    var monthCancleNum: String = "0"
}
