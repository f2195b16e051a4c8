package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.BaseRequest

class IncomeAssetsRequest : BaseRequest() {
    var page = 1
    override fun getParameters(): Map<Any, Any> {
        val map = super.getParameters().toMutableMap()
        // Set page before calling this; the returned map does not track later changes.
        map["page"] = page
        return map.toMap()
    }
}
