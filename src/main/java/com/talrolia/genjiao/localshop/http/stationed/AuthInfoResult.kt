/*
 * Response wrapper holding a nullable AuthInfoEntity in data.
 */
package com.talrolia.genjiao.localshop.http.stationed

import com.talrolia.common.http.DataResult

class AuthInfoResult : DataResult() {
    var data: AuthInfoEntity? = null
}
