/*
 * Result of a pet delete call, carrying a string data field.
 */
package com.talrolia.genjiao.localshop.http.pet

import com.talrolia.common.http.DataResult

class DelPetResult : DataResult() {
    var data = ""
}
