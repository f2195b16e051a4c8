/*
 * Wraps a list of BankCardEntity items as the response data, which is null by default.
 */
package com.talrolia.genjiao.localshop.http.finance

import com.talrolia.common.http.DataResult

class BankCardListResult : DataResult() {
    var data:List<BankCardEntity>? = null
}
