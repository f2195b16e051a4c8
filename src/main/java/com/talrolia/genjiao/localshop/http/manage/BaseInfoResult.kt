/*
 * Response wrapper whose data is the shop's BaseInfoEntity, or null.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.DataResult

class BaseInfoResult : DataResult() {
    var data: BaseInfoEntity? = null
}
