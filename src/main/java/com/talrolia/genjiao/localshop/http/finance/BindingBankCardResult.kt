/*
 * Carries the response data as a plain string, which is empty by default.
 */
package com.talrolia.genjiao.localshop.http.finance

import com.talrolia.common.http.DataResult

class BindingBankCardResult : DataResult() {
    var data: String = ""
}
