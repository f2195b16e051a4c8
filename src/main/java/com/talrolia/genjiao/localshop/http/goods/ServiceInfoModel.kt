/*
 * Holds a service's details, with the same field names as the edit request except saveFlag.
 */
package com.talrolia.genjiao.localshop.http.goods

import com.talrolia.common.http.DataResult

class ServiceInfoModel : DataResult() {

    var amount: Int = 0   // 库存

    var coinstate: Int = 0    // 是否允许使用金币

    var coinmax: Int = 0     // 最大使用金币数

    var oldprice: Double = 0.0

    var price: Double = 0.0

    var categoryId: String = ""
    var shopId: String = "-1"
    var name: String = ""
    var imageUrl: String = ""
    var labels: String = ""
    var content: String = ""
    /**
     * Nullable and null by default, unlike the requests' ArrayLists, so code that copies it into a
     * request needs a null check.
     */
    var serviceImgs: List<ServiceImageModel>? = null
    var id: String = ""
    var imgUrl: String = ""
    var note: String = ""
    var type: Int = 1
    var userule: String = ""
    var services: List<SpecsServiceModel>? = null
    var serviceId: String = ""
}
