/*
 * A serializable order line with id, price, quantity and goods details, which getParameters copies
 * into a map keyed by field name.
 */
package com.talrolia.genjiao.localshop.http.purchase

import java.io.Serializable
import java.util.HashMap

//支付数据
class PlaceOrderModel : Serializable{
    var id = ""
    var price = 0.00
    var buyNum = 0
    var goodsName = ""
    var goodsImage = ""

    /**
     * A new HashMap is built on each call, so callers may change it without touching this object.
     */
    fun getParameters(): HashMap<Any, Any>{
        val map = HashMap<Any,Any>()
        map["id"] = id
        map["price"] = price
        map["buyNum"] = buyNum
        map["goodsName"] = goodsName
        map["goodsImage"] = goodsImage
        return map
    }
}
