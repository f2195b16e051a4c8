package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.DataResult

class CustomerManagementResult : DataResult() {
    /**
     * Null when no list is set; check it before iterating.
     */
    var data: List<MemberListModel>? = null
}
