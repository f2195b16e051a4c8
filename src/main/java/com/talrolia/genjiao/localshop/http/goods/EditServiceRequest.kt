/*
 * Holds the same listing fields as the add request and flattens them the same way. It also sends
 * id, imgUrl and serviceId, and saveFlag defaults to 1 instead of 0. Image and spec models each
 * become a nested map, in list order. Keys written here replace any base-map keys of the same
 * name.
 */
package com.talrolia.genjiao.localshop.http.goods

import com.talrolia.common.http.BaseRequest

class EditServiceRequest : BaseRequest() {

    var amount: Int = 0 // 库存

    var coinstate: Int = 0 // 是否允许使用金币

    var coinmax: Int = 0 // 使用限额

    var oldprice: Double = 0.0 // 原价

    var price: Double = 0.0 // 现价

    var categoryId: String = ""
    var shopId: String = "-1"
    var name: String = ""
    var imageUrl: String = ""
    var labels: String = ""
    var content: String = ""
    var serviceImgs = ArrayList<ServiceImageModel>()
    /**
     * Both id and serviceId are sent, each as an empty string if left unset.
     */
    var id: String = ""
    var imgUrl: String = ""
    var note: String = ""
    var type: Int = 1
    var userule: String = ""
    var services = ArrayList<SpecsServiceModel>()
    var serviceId: String = ""
    /**
     * Unlike the add request, this starts at 1, so an edit sends 1 unless it is changed.
     */
    var saveFlag: Int = 1

    override fun getParameters(): Map<Any, Any> {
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

        val imgsArray = ArrayList<Any>(serviceImgs.size)

        serviceImgs.forEach {
            imgsArray.add(it.getParameters())
        }

        map["serviceImgs"] = imgsArray
        map["id"] = id
        map["imgUrl"] = imgUrl
        map["note"] = note
        map["coinstate"] = coinstate
        map["coinmax"] = coinmax
        map["type"] = type
        map["userule"] = userule
        // An empty spec list still sends "services" as an empty list.
        val specsserviceArray = ArrayList<Any>(services.size)
        services.forEach {
            specsserviceArray.add(it.getParameters())
        }
        map["services"] = specsserviceArray
        map["serviceId"] = serviceId
        // Returns a read-only copy of the built map.
        return map.toMap()
    }

}
