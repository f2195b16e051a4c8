/*
 * Request that sends only the base request parameters, adding no keys of its own.
 */
package com.talrolia.genjiao.localshop.http.common

import com.talrolia.common.http.BaseRequest

class CacheDataRequest :BaseRequest(){
    override fun getParameters(): Map<Any, Any> {
        val result = super.getParameters().toMutableMap()
        return  result.toMap()
    }
}
