/*
 * Same-city delivery result: two state flags, a delivery fee and a minimum order price, all zero
 * by default.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.DataResult

class CityDistributionModel : DataResult() {
    //同城配送是否开启（1：开启）
    var state: Int = 0
    var citystate: Int = 0
    //配送费
    var fee: Double = 0.0
    //起送价
    var price: Double = 0.0
}
