/*
 * Adds shopId and cardId, both "-1" by default, to a copy of the base parameters and returns the
 * result as a read-only map.
 */
package com.talrolia.genjiao.localshop.http.finance

import com.talrolia.common.http.BaseRequest

class BankCardInfoRequest : BaseRequest() {
    var shopId = "-1"
    var cardId = "-1"

    override fun getParameters(): Map<Any, Any> {
        return super.getParameters().toMutableMap().apply {
            put("shopId",shopId)
            put("cardId",cardId)
        }.toMap()
    }
}
