/*
 * Login response; data stays null unless a LoginInfo payload is filled in.
 */
package com.talrolia.genjiao.localshop.http.account

import com.talrolia.common.http.DataResult

class LoginResult :DataResult(){
    var data :LoginInfo? = null
}
