/*
 * Category with icon, id and name; its goods list may be null.
 */
package com.talrolia.genjiao.localshop.http.coupon

import com.talrolia.common.http.DataResult

class ServiceCategoryModel : DataResult() {
    var icon: String = ""
    var id: Int = 0
    var name: String = ""
    var goods: List<ShopServiceModel>? = null
}
