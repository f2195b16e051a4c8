/*
 * Paged list request that adds pettype, page, amount and shopId to the base parameters.
 */
package com.talrolia.genjiao.localshop.http.pet

import com.talrolia.common.http.BaseRequest

class SellPetListRequest : BaseRequest() {
    var pettype = ""
    /**
     * By default it sends page 1, amount 10 and shopId "-1".
     */
    var page = 1
    var amount = 10
    var shopId = "-1"
    override fun getParameters(): Map<Any, Any> {
        return super.getParameters() + mapOf(
                "pettype" to pettype,
                "page" to page,
                "amount" to amount,
                "shopId" to shopId
        )
    }
}
