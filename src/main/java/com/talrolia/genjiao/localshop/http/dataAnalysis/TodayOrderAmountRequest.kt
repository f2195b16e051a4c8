package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.BaseRequest

class TodayOrderAmountRequest : BaseRequest() {
    var page = 1
    override fun getParameters(): Map<Any, Any> {
        val map = super.getParameters().toMutableMap()
        // Changes to page after this call are not in the returned map.
        map["page"] = page
        return map.toMap()
    }
}
