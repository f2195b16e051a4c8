/*
 * Response for the log call, with a string data payload.
 */
package com.talrolia.genjiao.localshop.http.common

import com.talrolia.common.http.DataResult

class LogResult :DataResult(){
    var data:String = ""
}
