/*
 * Carries one amount record as three strings: type name, time and amount, each empty by default.
 */
package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.DataResult

class AmountLogModel : DataResult() {
    var typeName: String = ""
    var amountTime: String = ""
    var amount: String = ""
}
