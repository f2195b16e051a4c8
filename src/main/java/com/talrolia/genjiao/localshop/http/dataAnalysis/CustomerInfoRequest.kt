package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.BaseRequest

class CustomerInfoRequest : BaseRequest() {
    var page = 1
    override fun getParameters(): Map<Any, Any> {
        val map = super.getParameters().toMutableMap()
        // Set after the base parameters, so it replaces any base "page" entry.
        map["page"] = page
        return map.toMap()
    }
}
