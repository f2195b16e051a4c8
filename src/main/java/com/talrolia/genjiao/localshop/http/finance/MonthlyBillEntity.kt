/*
 * Holds one monthly bill row: a date string, an amount, an id, and a title that defaults to "0".
 */
package com.talrolia.genjiao.localshop.http.finance

import com.talrolia.common.http.DataResult

import java.math.BigDecimal

class MonthlyBillEntity: DataResult(){
    var opdate = ""
    var amount: BigDecimal = BigDecimal.ZERO             //金额
    var id = "-1"
    var title: String = "0"
}
