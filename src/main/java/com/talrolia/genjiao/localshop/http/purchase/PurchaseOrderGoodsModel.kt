/*
 * A serializable goods line, used in PlaceOrderRequest's goods list and in PurchaseOrderInfoModel,
 * whose five fields getParameters copies into a map.
 */
package com.talrolia.genjiao.localshop.http.purchase

import java.io.Serializable
import java.util.HashMap

class PurchaseOrderGoodsModel : Serializable{
    var id = ""
    var price = 0.00
    var buyNum = 0
    var goodsName = ""
    var goodsImage = ""

    /**
     * The values are typed Any? so that the map matches the element type of PlaceOrderRequest's
     * goods list.
     */
    fun getParameters(): HashMap<Any, Any?>{
        val map = HashMap<Any,Any?>()
        map["id"] = id
        map["price"] = price
        map["buyNum"] = buyNum
        map["goodsName"] = goodsName
        map["goodsImage"] = goodsImage
        return map
    }
}
