/*
 * Request for one page of a shop's orders: the base parameters plus page, shopId, orderStatus and
 * type, each replacing a base key with the same name. The defaults are page 1 and shopId "-1".
 */
package com.talrolia.genjiao.localshop.http.order

import com.talrolia.common.http.BaseRequest

class OrderListRequest : BaseRequest() {
    var page: Int = 1
    var shopId: String = "-1"
    var orderStatus: Int = 1
    var type: Int = 1

    override fun getParameters(): Map<Any, Any> {
        val map = super.getParameters().toMutableMap()
        map["page"] = page
        map["shopId"] = shopId
        map["orderStatus"] = orderStatus
        map["type"] = type
        return map.toMap()
    }
}
