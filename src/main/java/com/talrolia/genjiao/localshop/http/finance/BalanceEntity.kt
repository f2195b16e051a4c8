/*
 * Groups the account balance, the withdrawable part of it, the bound BankCardEntity and a binding
 * status that defaults to 1.
 */
package com.talrolia.genjiao.localshop.http.finance

import com.talrolia.common.http.DataResult

import java.math.BigDecimal

class BalanceEntity: DataResult() {
    var card: BankCardEntity? = null
    var balance: BigDecimal = BigDecimal.ZERO                    //账户余额
    var chargedBalance: BigDecimal = BigDecimal.ZERO             //可提现余额
    var bankCardBindingStatus = 1       //银行卡绑定状态
}
