/*
 * Adds shopId and shopType to the base parameters; unless they are set, the request sends shopId
 * "-1" and shopType 2.
 */
package com.talrolia.genjiao.localshop.http.stationed

import com.talrolia.common.http.BaseRequest

class AuthInfoRequest : BaseRequest() {
    override fun getParameters(): Map<Any, Any> {
        return super.getParameters().toMutableMap().apply {
            put("shopId", shopId)
            put("shopType", shopType)
        }.toMap()
    }

    var shopId = "-1"
    var shopType: Int = 2
}
