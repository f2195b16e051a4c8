/*
 * Wraps a list of MonthlyBillEntity rows as the response data, which is null by default.
 */
package com.talrolia.genjiao.localshop.http.finance

import com.talrolia.common.http.DataResult

class MonthlyBillResult : DataResult() {
    var data:List<MonthlyBillEntity>? = null
}
