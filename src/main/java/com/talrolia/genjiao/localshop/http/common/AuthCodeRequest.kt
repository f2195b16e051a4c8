/*
 * Request adding mid, phone and flag to the base request parameters.
 */
package com.talrolia.genjiao.localshop.http.common

import com.talrolia.common.http.BaseRequest

class AuthCodeRequest :BaseRequest(){
    var mid:String =  ""
    var phone:String = ""
    var flag:Int = 1

    override fun getParameters(): Map<Any, Any> {
        val result =  super.getParameters().toMutableMap()
        result["mid"] =  mid
        result["phone"] = phone
        // flag stays an Int in the map; it defaults to 1.
        result["flag"] = flag
        return result.toMap()
    }
}
