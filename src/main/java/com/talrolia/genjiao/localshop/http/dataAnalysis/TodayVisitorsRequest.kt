/*
 * Adds the page number, starting at 1, to a copy of the base request parameters and returns them
 * as a read-only map.
 */
package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.BaseRequest

/**
 * 今日交易浏览
 */
class TodayVisitorsRequest : BaseRequest() {
    var page: Int = 1

    override fun getParameters(): Map<Any, Any> {
        val parameters = super.getParameters().toMutableMap()
        parameters["page"] = page
        return parameters.toMap()
    }
}
