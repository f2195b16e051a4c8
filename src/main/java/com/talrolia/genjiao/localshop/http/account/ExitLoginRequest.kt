/*
 * Request adding mid to the base request parameters.
 */
package com.talrolia.genjiao.localshop.http.account

import com.talrolia.common.http.BaseRequest

class ExitLoginRequest:BaseRequest(){
    /**
     * Sent as "-1" when the caller never sets it.
     */
    var mid :String = "-1"
    override fun getParameters(): Map<Any, Any> {
        val result = super.getParameters().toMutableMap()
        result["mid"] =mid
        return result.toMap()
    }
}
