/*
 * Account response body; shopId defaults to "-1" and authStatus to 0.
 */
package com.talrolia.genjiao.localshop.http.stationed

import com.talrolia.common.http.DataResult

class AuthAccountEntity : DataResult(){
    var authStatus = 0
    var token = ""
    var shopId = "-1"
}
