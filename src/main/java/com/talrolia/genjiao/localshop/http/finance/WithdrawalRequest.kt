/*
 * Adds shopId, the money amount (a BigDecimal, zero by default) and bankId to a copy of the base
 * parameters. Unlike the other requests, shopId here defaults to an empty string.
 */
package com.talrolia.genjiao.localshop.http.finance

import com.talrolia.common.http.BaseRequest

import java.math.BigDecimal

class WithdrawalRequest: BaseRequest() {

    var shopId = ""     //门店id
    var money: BigDecimal =BigDecimal.ZERO      //提现金额
    var bankId = ""     //银行id

    override fun getParameters(): Map<Any, Any> {
        return super.getParameters().toMutableMap().apply {
            put("shopId",shopId)
            put("money",money)
            put("bankId",bankId)
        }.toMap()
    }
}
