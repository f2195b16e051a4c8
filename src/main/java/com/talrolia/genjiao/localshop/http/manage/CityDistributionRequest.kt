/*
 * Request carrying a shop's local delivery settings: two on/off switches, a free-delivery fee and
 * an order delivery price.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.BaseRequest

class CityDistributionRequest : BaseRequest() {
    /**
     * 商家id
     */
    var shopId: String = "-1"
    /**
     * 支持邻里配送
     */
    var state: Int = 0
    /**
     * 免费配送费用
     */
    var fee: Double = 0.0
    /**
     * 订单配送价格
     */
    var price: Double = 0.0
    /**
     * 城市支持服务接口
     */
    var citystate: Int = 0

    /**
     * Adds shopId, the two fees as Doubles and the two Int switches onto the base parameters.
     */
    override fun getParameters(): Map<Any, Any> {
        val map = super.getParameters().toMutableMap()
        map["shopId"] = shopId
        map["fee"] = fee
        map["price"] = price
        map["state"] = state
        map["citystate"] = citystate
        return map.toMap()
    }
}
