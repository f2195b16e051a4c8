/*
 * Adds cardId and shopId, each "-1" by default, to a copy of the base parameters and returns the
 * result as a read-only map.
 */
package com.talrolia.genjiao.localshop.http.finance

import com.talrolia.common.http.BaseRequest

class RemoveBackCardRequest : BaseRequest() {
    var cardId = "-1"
    var shopId = "-1"

    override fun getParameters(): Map<Any, Any> {
        return super.getParameters().toMutableMap().apply {
            put("cardId",cardId)
            put("shopId",shopId)
        }.toMap()
    }
}
