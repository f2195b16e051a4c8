/*
 * Request adding phone and pwd to the base request parameters.
 */
package com.talrolia.genjiao.localshop.http.account

import com.talrolia.common.http.BaseRequest

class LoginRequest : BaseRequest() {
    var phone :String = ""
    var pwd:String = ""

    override fun getParameters(): Map<Any, Any> {
        val result = super.getParameters().toMutableMap()
        result["phone"] = phone
        // pwd is placed exactly as set; no transformation happens here.
        result["pwd"] = pwd
        return  result.toMap()
    }
}
