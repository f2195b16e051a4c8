/*
 * Builds a parameter map from a category, a shop and a service on top of the base map.
 */
package com.talrolia.genjiao.localshop.http.goods

import com.talrolia.common.http.BaseRequest

class RemoveServiceRequest : BaseRequest() {

    /**
     * An Int here, so it is sent as a number, unlike the String categoryId in the add and edit
     * requests.
     */
    var categoryId: Int = 0
    var shopId: String = "-1"
    var serviceId: String = "-1"

    override fun getParameters(): Map<Any, Any> {
        val map = super.getParameters().toMutableMap()
        map["categoryId"] = categoryId
        map["shopId"] = shopId
        map["serviceId"] = serviceId
        return map.toMap()
    }

}
