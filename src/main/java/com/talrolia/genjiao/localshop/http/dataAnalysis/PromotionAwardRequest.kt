package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.BaseRequest

class PromotionAwardRequest : BaseRequest() {
    var page = 1
    override fun getParameters(): Map<Any, Any> {
        val map = super.getParameters().toMutableMap()
        map["page"] = page
        // Returns a read-only copy, so changing page later needs another call.
        return map.toMap()
    }
}
