/*
 * Adds a single string field, data, empty until the response fills it.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.DataResult

class UpdateAddressResult : DataResult() {
    var data: String = ""
}
