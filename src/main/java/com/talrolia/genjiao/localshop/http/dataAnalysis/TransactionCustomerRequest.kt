/*
 * Copies the base request parameters, adds the page number (default 1) under the key "page", and
 * returns the result as a read-only map.
 */
package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.BaseRequest

/**
 * 热门成交客户
 */
class TransactionCustomerRequest : BaseRequest() {
    var page: Int = 1

    override fun getParameters(): Map<Any, Any> {
        val parameters = super.getParameters().toMutableMap()
        parameters["page"] = page
        return parameters.toMap()
    }
}
