/*
 * Copies the base request parameters and adds shopId, which is "-1" unless the caller sets it.
 */
package com.talrolia.genjiao.localshop.http.finance

import com.talrolia.common.http.BaseRequest

class BalanceRequest : BaseRequest() {
    var shopId = "-1"

    override fun getParameters(): Map<Any, Any> {
        return super.getParameters().toMutableMap().apply {
            put("shopId",shopId)
        }.toMap()
    }
}
