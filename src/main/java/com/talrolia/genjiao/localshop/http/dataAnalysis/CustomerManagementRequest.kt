package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.BaseRequest

class CustomerManagementRequest : BaseRequest() {
    var page = 1
    override fun getParameters(): Map<Any, Any> {
        val map = super.getParameters().toMutableMap()
        // Defaults to 1, so an untouched request always sends page 1.
        map["page"] = page
        return map.toMap()
    }
}
