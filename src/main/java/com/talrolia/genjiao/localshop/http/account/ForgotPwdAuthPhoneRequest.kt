/*
 * Request adding phone and authCode to the base request parameters.
 */
package com.talrolia.genjiao.localshop.http.account

import com.talrolia.common.http.BaseRequest

class ForgotPwdAuthPhoneRequest :BaseRequest(){
    var phone:String = ""
    var authCode:String = ""
    override fun getParameters(): Map<Any, Any> {
        val result = super.getParameters().toMutableMap()
        result["phone"] = phone
        result["authCode"] = authCode
        // Each call builds a fresh read-only map from the current field values.
        return result.toMap()
    }
}
