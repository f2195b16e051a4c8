/*
 * Request adding articleId to the base request parameters.
 */
package com.talrolia.genjiao.localshop.http.common

import com.talrolia.common.http.BaseRequest

class ContentRequest :BaseRequest() {
    /**
     * Sent as a String even though ContentModel.id is an Int.
     */
    var articleId:String = ""
    override fun getParameters(): Map<Any, Any> {
        val result = super.getParameters().toMutableMap()
        result["articleId"] = articleId
        return result.toMap()
    }
}
