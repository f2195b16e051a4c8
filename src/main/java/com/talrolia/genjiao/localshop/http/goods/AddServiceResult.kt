/*
 * Result whose only added field is a data string, empty until filled.
 */
package com.talrolia.genjiao.localshop.http.goods

import com.talrolia.common.http.DataResult

class AddServiceResult : DataResult() {
    var data: String = ""
}
