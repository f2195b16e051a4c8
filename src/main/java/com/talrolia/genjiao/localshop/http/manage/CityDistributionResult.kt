/*
 * Response wrapper with a string data field, empty by default.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.DataResult

class CityDistributionResult : DataResult() {
    var data: String = ""
}
