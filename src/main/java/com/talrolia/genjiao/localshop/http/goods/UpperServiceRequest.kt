/*
 * Request carrying the shopId and serviceId for a service listing call.
 */
package com.talrolia.genjiao.localshop.http.goods

import com.talrolia.common.http.BaseRequest

class UpperServiceRequest : BaseRequest() {
    /**
     * 店铺id
     */
    var shopId: String = "-1"
    /**
     * 服务id
     */
    var serviceId: String = "-1"

    /**
     * Base parameters plus the two ids, which are sent as "-1" when left unset.
     */
    override fun getParameters(): Map<Any, Any> {
        val map = super.getParameters().toMutableMap()
        map["shopId"] = shopId
        map["serviceId"] = serviceId
        return map.toMap()
    }
}
