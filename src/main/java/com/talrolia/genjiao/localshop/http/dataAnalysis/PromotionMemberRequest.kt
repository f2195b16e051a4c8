package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.BaseRequest

class PromotionMemberRequest : BaseRequest() {
    var page = 1
    override fun getParameters(): Map<Any, Any> {
        val map = super.getParameters().toMutableMap()
        // The base parameters are copied first, then page is written on top.
        map["page"] = page
        return map.toMap()
    }
}
