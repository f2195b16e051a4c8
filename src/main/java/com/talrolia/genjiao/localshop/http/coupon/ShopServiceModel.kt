/*
 * One goods entry with sales counts and image, and with price and rate kept as strings.
 */
package com.talrolia.genjiao.localshop.http.coupon

import com.talrolia.common.http.DataResult

class ShopServiceModel : DataResult() {
    var id: Int = 0
    var monthlySales: Int = 0//销量
    var name: String = ""
    var image: String = ""
    var shopPrice: String = ""
    var appraiseRate: String = ""
    var saleNum: Int = 0
}
