/*
 * Request carrying a shop's remote-area delivery switches and fees; its field names match those of
 * AllopatryDistributionModel.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.BaseRequest

class AllopatryDistributionRequest : BaseRequest() {
    /**
     * 商家id
     */
    var shopId: String = "-1"
    /**
     * 支持偏远地区物流
     * 0 不支持 1 支持
     */
    var deliverstate: Int = 0
    /**
     * 偏远地区物流费用
     */
    var airfee: Double = 0.0
    /**
     * 物流费用
     */
    var carfee: Double = 0.0
    /**
     * 城市支持偏远地区物流
     * 0 不支持 1 支持
     */
    var airstate: Int = 0
    /**
     * 城市支持偏远地区物流
     * 0 不支持 1 支持
     */
    var carstate: Int = 0

    /**
     * Copies the base parameters, then adds the three 0/1 state flags as Ints and the two fees as
     * Doubles.
     */
    override fun getParameters(): Map<Any, Any> {
        val map = super.getParameters().toMutableMap()
        map["shopId"] = shopId
        map["deliverstate"] = deliverstate
        map["airfee"] = airfee
        map["carfee"] = carfee
        map["airstate"] = airstate
        map["carstate"] = carstate
        return map.toMap()
    }
}
