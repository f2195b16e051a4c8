/*
 * Response for the card consume call, with a string data payload.
 */
package com.talrolia.genjiao.localshop.http.card

import com.talrolia.common.http.DataResult

class ConsumeCardResult :DataResult(){
    var data:String = ""
}
