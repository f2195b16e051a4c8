/*
 * Response for the exit login call, with a string data payload.
 */
package com.talrolia.genjiao.localshop.http.account

import com.talrolia.common.http.DataResult

class ExitLoginResult :DataResult(){
    var data :String = ""
}
