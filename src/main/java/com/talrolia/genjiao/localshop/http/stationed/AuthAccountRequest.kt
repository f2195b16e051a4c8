/*
 * Sends phone, authCode, pwd and shopType on top of the base request's parameters; any key of the
 * same name in the base map is overwritten by these values.
 */
package com.talrolia.genjiao.localshop.http.stationed

import com.talrolia.common.http.BaseRequest

class AuthAccountRequest : BaseRequest() {
    override fun getParameters(): Map<Any, Any> {
        return super.getParameters().toMutableMap().apply {
            put("phone", phone)
            put("authCode", authCode)
            put("pwd", pwd)
            put("shopType", shopType)
        }.toMap()
    }

    var phone = ""
    var authCode = ""
    var pwd = ""
    var shopType: Int = 2
}
