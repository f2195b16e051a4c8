package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.BaseRequest

class ShopkeepersRequest : BaseRequest() {
    var page = 1
    override fun getParameters(): Map<Any, Any> {
        val map = super.getParameters().toMutableMap()
        // Overwrites any "page" entry the base class already put in the map.
        map["page"] = page
        return map.toMap()
    }
}
