/*
 * Result whose only added field is a data string, empty until filled.
 */
package com.talrolia.genjiao.localshop.http.goods

import com.talrolia.common.http.DataResult

class LowerServiceResult : DataResult() {
    var data: String = ""
}
