/*
 * Serializable record of one return address, with contact, region and street fields.
 */
package com.talrolia.genjiao.localshop.http.manage

import java.io.Serializable

class ReturnAddressModel : Serializable {
    var id = ""
    var name = ""
    var phone = ""
    var sex = 1
    var provice = ""
    var city = ""
    var area = ""
    var address: String = ""
    var flag = 0 //是否是默认发货地址
}
