/*
 * Response wrapper carrying a StationedInfoEntity in data, which stays null until set.
 */
package com.talrolia.genjiao.localshop.http.stationed

import com.talrolia.common.http.DataResult

class StationedInfoResult : DataResult() {
    var data: StationedInfoEntity? = null
}
