/*
 * Builds the request that sets the three reminder flags by copying the base parameters and adding
 * each flag.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.BaseRequest

class MsgPushRequest : BaseRequest() {
    /**
     * Each flag defaults to 0 and is sent even if the caller never sets it.
     */
    var newOrderFlag = 0
    var orderCancleFlag = 0
    var commentFlag = 0

    override fun getParameters(): Map<Any?, Any?> {
        val parameters = super.getParameters().toMutableMap()
        parameters["newOrderFlag"] = newOrderFlag
        parameters["orderCancleFlag"] = orderCancleFlag
        parameters["commentFlag"] = commentFlag
        return parameters.toMap()
    }
}
