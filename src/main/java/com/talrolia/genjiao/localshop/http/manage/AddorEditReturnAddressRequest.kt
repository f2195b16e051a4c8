/*
 * Request that saves a shop's return-address contact and location, used both to add a new record
 * and to edit an existing one.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.BaseRequest

class AddorEditReturnAddressRequest : BaseRequest() {
    /**
     *  商家Id
     */
    var shopId: String = "-1"
    /**
     *  联系人
     */
    var name: String = ""

    /**
     *  手机号
     */
    var phone: String = ""

    /**
     *  联系人性别（1：男；2：女）
     */
    var sex: Int = 1

    /**
     *  省份
     */
    var aprovice: String = ""

    /**
     *  城市
     */
    var acity: String = ""

    /**
     *  县区
     */
    var aarea: String = ""

    /**
     *  详细地址
     */
    var aaddress: String = ""

    /**
     *  退件操作（1：新增；2：修改）
     */
    var flag: Int = 0

    /**
     *  退件地址id（flag为2时传该参数）
     */
    var addressId: String = ""

    /**
     * Puts every field into the base parameter map, including addressId even when it is empty, so
     * each call sends all ten keys whether it adds or edits.
     */
    override fun getParameters(): Map<Any, Any> {
        val map = super.getParameters().toMutableMap()
        map["shopId"] = shopId
        map["name"] = name
        map["phone"] = phone
        map["sex"] = sex
        map["aprovice"] = aprovice
        map["acity"] = acity
        map["aarea"] = aarea
        // flag defaults to 0, which is outside the 1/2 values listed in its field comment, so
        // callers set it before sending.
        map["flag"] = flag
        map["aaddress"] = aaddress
        map["addressId"] = addressId
        return map.toMap()
    }
}
