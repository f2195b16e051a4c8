/*
 * Response whose Int data defaults to 90 until a value replaces it.
 */
package com.talrolia.genjiao.localshop.http.common

import com.talrolia.common.http.DataResult

class AuthCodeResult : DataResult(){
    var data:Int = 90
}
