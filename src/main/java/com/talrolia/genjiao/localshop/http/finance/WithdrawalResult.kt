/*
 * Holds the response data as a string, which stays empty until a response sets it.
 */
package com.talrolia.genjiao.localshop.http.finance

import com.talrolia.common.http.DataResult

class WithdrawalResult : DataResult() {
    var data = ""
}
