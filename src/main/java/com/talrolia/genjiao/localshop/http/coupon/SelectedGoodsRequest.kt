/*
 * Sends the base parameters plus shopId, which is an empty string if never set.
 */
package com.talrolia.genjiao.localshop.http.coupon

import com.talrolia.common.http.BaseRequest

class SelectedGoodsRequest : BaseRequest() {
    var shopId: String = ""

    override fun getParameters(): Map<Any, Any?> {
        return super.getParameters().toMutableMap().apply {
            put("shopId", shopId)
        }.toMap()
    }
}
