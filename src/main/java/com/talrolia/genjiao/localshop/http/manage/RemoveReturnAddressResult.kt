/*
 * Response whose data field holds the server reply as a string.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.DataResult

class RemoveReturnAddressResult : DataResult() {
    var data = ""
}
