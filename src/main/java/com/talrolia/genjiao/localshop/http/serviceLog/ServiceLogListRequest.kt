/*
 * Adds page and shopId to the base request's parameters; the values are read when getParameters
 * runs, so set them before calling it.
 */
package com.talrolia.genjiao.localshop.http.serviceLog

import com.talrolia.common.http.BaseRequest

class ServiceLogListRequest : BaseRequest() {
    override fun getParameters(): Map<Any, Any> {
        return super.getParameters().toMutableMap().apply {
            put("page", page)
            put("shopId", shopId)
        }.toMap()
    }

    var page = 1
    var shopId = ""
}
