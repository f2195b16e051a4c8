/*
 * Request adding an Int flag, default 1, to the base request parameters.
 */
package com.talrolia.genjiao.localshop.http.common

import com.talrolia.common.http.BaseRequest

class UploadImgRequest : BaseRequest(){
    var flag:Int = 1
    override fun getParameters(): Map<Any, Any> {
        val result = super.getParameters().toMutableMap()
        result["flag"] = flag
        return result.toMap()
    }
}
