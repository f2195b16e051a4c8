/*
 * Request for one page of a shop's goods list, narrowed by category id.
 */
package com.talrolia.genjiao.localshop.http.goods

import com.talrolia.common.http.BaseRequest

class ServiceListRequest : BaseRequest() {
    /**
     * 页码
     */
    var page = 1
    /**
     * 店铺id
     */
    var shopId: String = "-1"
    /**
     * 商品分类id
     */
    var categoryId: String = ""

    /**
     * Starts from the base parameters, then page, shopId and categoryId overwrite any keys with
     * the same names.
     */
    override fun getParameters(): Map<Any, Any> {
        val map = super.getParameters().toMutableMap()
        map["page"] = page
        map["shopId"] = shopId
        map["categoryId"] = categoryId
        return map.toMap()
    }
}
