package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.BaseRequest

class TodayEarningsRequest : BaseRequest() {
    var page = 1
    override fun getParameters(): Map<Any, Any> {
        val map = super.getParameters().toMutableMap()
        // The Int is stored as it is and is not converted to text here.
        map["page"] = page
        return map.toMap()
    }
}
