/*
 * Builds the request parameters by adding phone, shopId and shopType to the inherited ones.
 */
package com.talrolia.genjiao.localshop.http.stationed

import com.talrolia.common.http.BaseRequest

class StationedInfoRequest : BaseRequest() {

    var phone = ""   //手机号
    var shopId = "-1"  //店铺id
    var shopType = 2        //商家类型
    override fun getParameters(): Map<Any, Any> {
        // Works on a copy, so these keys replace any inherited entries with the same name.
        return super.getParameters().toMutableMap().let {
            it["phone"] = phone
            it["shopId"] = shopId
            it["shopType"] = shopType
            it.toMap()
        }
    }
}
