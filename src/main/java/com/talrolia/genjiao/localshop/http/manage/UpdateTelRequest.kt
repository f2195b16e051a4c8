/*
 * Sends a shop's new phone number with its authCode, adding both and shopId to the base request
 * parameters.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.BaseRequest

class UpdateTelRequest : BaseRequest() {
    var shopId: String = "-1"
    var tel: String = ""
    var authCode: String = ""

    override fun getParameters(): Map<Any, Any> {
        val mMap=super.getParameters().toMutableMap()
        mMap["shopId"]=shopId
        mMap["tel"]=tel
        mMap["authCode"]=authCode
        return mMap.toMap()
    }
}
