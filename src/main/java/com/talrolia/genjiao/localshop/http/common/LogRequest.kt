/*
 * Request adding info to the base request parameters.
 */
package com.talrolia.genjiao.localshop.http.common

import com.talrolia.common.http.BaseRequest

class LogRequest :BaseRequest(){
    /**
     * Type is inferred as String from the empty default.
     */
    var info = ""
    override fun getParameters(): Map<Any, Any> {
        val result = super.getParameters().toMutableMap()
        result["info"] = info
        return result.toMap()
    }
}
