/*
 * Describes one balance entry. Until parsing fills it in, it has id "-1", empty strings, a zero
 * amount and a flag of 1.
 */
package com.talrolia.genjiao.localshop.http.finance

import com.talrolia.common.http.DataResult

import java.math.BigDecimal

class BalanceDetailedEntity: DataResult(){
    var id = "-1"
    var name= ""            //流水名称
    var opdate= ""          //操作时间
    var amount: BigDecimal = BigDecimal.ZERO     //金额
    var flag = 1            //流水操作
}
