/*
 * Response wrapper holding a nullable AuthAccountEntity in data.
 */
package com.talrolia.genjiao.localshop.http.stationed

import com.talrolia.common.http.DataResult

class AuthAccountResult : DataResult() {
    var data: AuthAccountEntity? = null
}
