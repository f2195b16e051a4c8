/*
 * Response carrying a list of ReturnAddressModel items, null until set.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.DataResult

class ReturnAddressListResult : DataResult() {
    var data: List<ReturnAddressModel>? = null
}
