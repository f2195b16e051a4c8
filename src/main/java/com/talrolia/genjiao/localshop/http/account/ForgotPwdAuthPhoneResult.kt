/*
 * Response for the forgot-password phone check, with a string data payload.
 */
package com.talrolia.genjiao.localshop.http.account

import com.talrolia.common.http.DataResult

class ForgotPwdAuthPhoneResult :DataResult(){
    var data :String = ""
}
