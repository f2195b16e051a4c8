/*
 * Result carrying only a string data field beyond DataResult's common fields.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.DataResult

class UpdateTelResult : DataResult() {
    var data: String = ""
}
