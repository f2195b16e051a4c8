/*
 * Wraps a list of BalanceDetailedEntity items as the response data, which is null by default.
 */
package com.talrolia.genjiao.localshop.http.finance

import com.talrolia.common.http.DataResult

class BalanceDetailedResult : DataResult() {
    var data:List<BalanceDetailedEntity>? = null
}
