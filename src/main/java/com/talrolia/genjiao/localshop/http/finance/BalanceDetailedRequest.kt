/*
 * Adds a page number and a shop id to a copy of the base parameters. They are put last, so they
 * replace any base keys with the same names.
 */
package com.talrolia.genjiao.localshop.http.finance

import com.talrolia.common.http.BaseRequest

class BalanceDetailedRequest : BaseRequest() {
    var page = 1    //页码
    var shopId = "-1" //门店id

    override fun getParameters(): Map<Any, Any> {
        return super.getParameters().toMutableMap().apply {
            put("page",page)
            put("shopId",shopId)
        }.toMap()
    }
}
