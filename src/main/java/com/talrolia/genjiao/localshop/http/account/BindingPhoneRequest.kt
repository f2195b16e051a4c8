/*
 * Request adding phone and authCode to the base request parameters.
 */
package com.talrolia.genjiao.localshop.http.account

import com.talrolia.common.http.BaseRequest

class BindingPhoneRequest :BaseRequest() {
    var phone:String = ""
    var authCode:String = ""
    override fun getParameters(): Map<Any, Any> {
        // Writable copy; keys set below override same-named base keys.
        val result = super.getParameters().toMutableMap()
        result["phone"] = phone
        result["authCode"] = authCode
        return result.toMap()
    }
}
