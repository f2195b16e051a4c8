/*
 * Requests a page of monthly bills for one shop by adding page (default 1) and shopId (default
 * "-1") to the base parameters.
 */
package com.talrolia.genjiao.localshop.http.finance

import com.talrolia.common.http.BaseRequest

class MonthlyBillRequest : BaseRequest() {
    var page = 1    //当前页码
    var shopId = "-1" //门店id

    override fun getParameters(): Map<Any, Any> {
        return super.getParameters().toMutableMap().apply {
            put("page",page)
            put("shopId",shopId)
        }.toMap()
    }
}
