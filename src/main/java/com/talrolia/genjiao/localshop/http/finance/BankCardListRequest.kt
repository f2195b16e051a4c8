/*
 * Pages through the cards of one shop. The page starts at 1 and shopId defaults to "-1", and both
 * are added to the base parameters.
 */
package com.talrolia.genjiao.localshop.http.finance

import com.talrolia.common.http.BaseRequest

class BankCardListRequest : BaseRequest() {
    var page = 1    //当前页码
    var shopId = "-1" //门店id

    override fun getParameters(): Map<Any, Any> {
        return super.getParameters().toMutableMap().apply {
            put("page",page)
            put("shopId",shopId)
        }.toMap()
    }
}
