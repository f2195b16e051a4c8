/*
 * Response for the password change call, with a string data payload.
 */
package com.talrolia.genjiao.localshop.http.account

import com.talrolia.common.http.DataResult

class ModifyPwdResult :DataResult(){
    var data:String =""
}
