/*
 * Response wrapper whose data is a plain string, empty until set.
 */
package com.talrolia.genjiao.localshop.http.stationed

import com.talrolia.common.http.DataResult

class SubmitInfoResult : DataResult() {
    var data = ""
}
