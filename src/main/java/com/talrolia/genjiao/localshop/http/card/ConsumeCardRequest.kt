/*
 * Request adding cardid and storeid to the base request parameters.
 */
package com.talrolia.genjiao.localshop.http.card

import com.talrolia.common.http.BaseRequest

class ConsumeCardRequest :BaseRequest(){
    var cardid:String = ""
    var storeid:String=""
    override fun getParameters(): Map<Any, Any> {
        val result = super.getParameters().toMutableMap()
        result["cardid"] = cardid
        result["storeid"] = storeid
        // Both keys are always present, as empty strings if unset.
        return result.toMap()
    }
}
