package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.DataResult

class PromotionMemberModel : DataResult() {
    var members: List<MemberListModel>? = null
    var dayNum: String = "0"
    var weekNum: String = "0"
    var monthNum: String = "0"
    /**
     * The total is text and defaults to "0.0", like member prices.
     */
    var prices: String = "0.0"
}
