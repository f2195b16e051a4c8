/*
 * Gathers the fields for a new service listing and flattens them into one parameter map, built on
 * top of the map the base request supplies. Each image and spec model adds the map from its own
 * getParameters, kept in list order. An empty list still sends its key with an empty list.
 */
package com.talrolia.genjiao.localshop.http.goods

import com.talrolia.common.http.BaseRequest

class AddServiceRequest : BaseRequest() {

    var amount: Int = 0   // 库存

    var coinstate: Int = 0  // 是否允许使用金币

    var coinmax: Int = 0   // 使用限额

    var oldprice: Double = 0.0  // 原价

    var price: Double = 0.0     // 现价

    /**
     * Defaults to 0 here, while the edit request defaults it to 1.
     */
    var saveFlag: Int = 0

    var categoryId: String = ""
    /**
     * Sent as the literal "-1" unless a caller sets it.
     */
    var shopId: String = "-1"
    var name: String = ""
    var imageUrl: String = ""
    var labels: String = ""
    var content: String = ""
    var serviceImgs = ArrayList<ServiceImageModel>()
    var note: String = ""
    var type: Int = 1
    var userule: String = ""
    var services = ArrayList<SpecsServiceModel>()

    override fun getParameters(): Map<Any, Any> {
        // Each key set below replaces any key of the same name already in the base map.
        val map = super.getParameters().toMutableMap()
        map["categoryId"] = categoryId  // 分类id
        map["shopId"] = shopId
        map["name"] = name
        map["imageUrl"] = imageUrl
        map["labels"] = labels
        map["oldprice"] = oldprice
        map["price"] = price
        map["amount"] = amount
        map["content"] = content
        map["saveFlag"] = saveFlag

        // Capacity is preset to the image count, for example 3 images give room for 3 maps.
        val imgsArray = ArrayList<Any>(serviceImgs.size)

        serviceImgs.forEach {
            imgsArray.add(it.getParameters())
        }

        map["serviceImgs"] = imgsArray
        map["note"] = note
        map["coinstate"] = coinstate
        map["coinmax"] = coinmax
        map["type"] = type
        map["userule"] = userule

        val specsserviceArray = ArrayList<Any>(services.size)
        services.forEach {
            specsserviceArray.add(it.getParameters())
        }
        map["services"] = specsserviceArray
        // Copies into a read-only map, so the caller cannot add keys to it.
        return map.toMap()
    }

}
