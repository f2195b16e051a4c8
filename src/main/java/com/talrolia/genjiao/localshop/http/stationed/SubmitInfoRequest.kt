/*
 * Builds the submit parameters by adding phone, shopId and shopType to the inherited ones.
 */
package com.talrolia.genjiao.localshop.http.stationed

import com.talrolia.common.http.BaseRequest

class SubmitInfoRequest : BaseRequest() {

    var phone = ""   //手机号
    /**
     * Defaults to an empty string, unlike the "-1" default in StationedInfoRequest.
     */
    var shopId = ""  //店铺id
    var shopType = 2//商家类型

    override fun getParameters(): Map<Any, Any> {
        return super.getParameters().toMutableMap().let {
            it["phone"] = phone
            it["shopId"] = shopId
            it["shopType"] = shopType
            it.toMap()
        }
    }
}
