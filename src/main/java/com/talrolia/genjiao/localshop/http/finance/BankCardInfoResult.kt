/*
 * Holds one BankCardEntity as the response data, which is null if none is set.
 */
package com.talrolia.genjiao.localshop.http.finance

import com.talrolia.common.http.DataResult

class BankCardInfoResult : DataResult() {
    var data: BankCardEntity? = null
}
