/*
 * Adds shopId and page to the base request parameters.
 */
package com.talrolia.genjiao.localshop.http.purchase

import com.talrolia.common.http.BaseRequest

class PurchaseLogsRequest : BaseRequest(){
    var shopId: String = ""
    //最后一条记录ID
    var page = 10

    override fun getParameters(): Map<Any, Any?> {
        val map = super.getParameters().toMutableMap()
        map["shopId"] = shopId
        // page is sent as 10 unless a caller sets it, and these keys override same-named base
        // entries.
        map["page"] = page
        return map.toMap()
    }
}
