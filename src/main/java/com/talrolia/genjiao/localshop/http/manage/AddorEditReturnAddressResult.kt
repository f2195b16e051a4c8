/*
 * Response wrapper holding a plain string data field, empty by default.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.DataResult

class AddorEditReturnAddressResult : DataResult() {
    var data: String = ""
}
