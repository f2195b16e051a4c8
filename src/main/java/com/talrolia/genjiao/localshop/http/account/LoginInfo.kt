/*
 * Login payload holding mid, token, authStatus and shopId; both ids default to "-1".
 */
package com.talrolia.genjiao.localshop.http.account

import com.talrolia.common.http.DataResult

class LoginInfo : DataResult(){
    var mid :String = "-1"
    var token:String = ""
    var authStatus:Int = 0
    var shopId:String = "-1"
}
