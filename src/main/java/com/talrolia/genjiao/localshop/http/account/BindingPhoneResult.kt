/*
 * Response for the phone binding call, holding a string payload in data.
 */
package com.talrolia.genjiao.localshop.http.account

import com.talrolia.common.http.DataResult

class BindingPhoneResult :DataResult(){
    var data:String =""
}
