/*
 * Response wrapper whose data is a plain string, empty by default.
 */
package com.talrolia.genjiao.localshop.http.stationed

import com.talrolia.common.http.DataResult

class SaveInfoResult : DataResult() {
    var data = ""
}
