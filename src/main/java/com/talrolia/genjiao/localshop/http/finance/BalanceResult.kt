/*
 * Wraps a single BalanceEntity as the response data, which stays null until a response supplies
 * one.
 */
package com.talrolia.genjiao.localshop.http.finance

import com.talrolia.common.http.DataResult

class BalanceResult: DataResult() {
    var data: BalanceEntity? = null
}
