/*
 * Serializable spec of a service offer: its price, minimum quantity, repeat cycle and duration,
 * flattened by getParameters into a map.
 */
package com.talrolia.genjiao.localshop.http.goods

import java.io.Serializable

class SpecsServiceModel : Serializable {
    //服务ID
    var id: String = ""
    // 挂单价
    var price: Double = 0.0
    //最小购买数量
    var amount: Int = 0
    //    服务周期类型（1：间隔天数；2：间隔月；3：间隔周数）
    var frequencyflag: Int = 2
    //    默认月数和周数都是固定值1，天数根据输入来，默认1天
//    服务包含的服务周期次数
    var frequency: Int = 1
    //    服务时长类型（1：天数；2：月份；3：周数）
    var dateflag: Int = 2
    //    服务时长
    var daynum: Int = 0

    var spaceName: String = ""

    var gdDate: String = ""

    /**
     * Builds a fresh HashMap of all nine fields, with no base parameters; untouched defaults send
     * frequencyflag 2, frequency 1, dateflag 2 and daynum 0.
     */
    fun getParameters(): HashMap<Any, Any> {
        val map = HashMap<Any, Any>()
        map["id"] = id
        map["price"] = price
        map["amount"] = amount
        map["frequencyflag"] = frequencyflag
        map["frequency"] = frequency
        map["dateflag"] = dateflag
        map["daynum"] = daynum
        map["spaceName"] = spaceName
        map["gdDate"] = gdDate
        return map
    }
}
