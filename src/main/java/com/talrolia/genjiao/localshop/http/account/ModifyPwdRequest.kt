/*
 * Request adding mid, oldPwd and newPwd to the base request parameters.
 */
package com.talrolia.genjiao.localshop.http.account

import com.talrolia.common.http.BaseRequest

class ModifyPwdRequest :BaseRequest(){
    /**
     * Sent as "-1" unless set before getParameters is called.
     */
    var mid:String = "-1"
    var oldPwd:String = ""
    var newPwd:String = ""
    override fun getParameters(): Map<Any, Any> {
        val result = super.getParameters().toMutableMap()
        result["mid"] = mid
        result["oldPwd"] =oldPwd
        result["newPwd"] = newPwd
        return  result.toMap()
    }
}
