/*
 * Builds a parameter map from shopId and serviceId on top of the base map. Each id is sent as "-1"
 * unless set.
 */
package com.talrolia.genjiao.localshop.http.goods

import com.talrolia.common.http.BaseRequest

class ServiceInfoRequest : BaseRequest() {

    var shopId: String = "-1"
    var serviceId: String = "-1"

    override fun getParameters(): Map<Any, Any> {
        val map = super.getParameters().toMutableMap()
        map["shopId"] = shopId
        map["serviceId"] = serviceId
        return map.toMap()
    }

}
