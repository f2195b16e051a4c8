/*
 * Serializable bank entry with id, name, icon and backBolor strings.
 */
package com.talrolia.genjiao.localshop.http.common

import java.io.Serializable

class BankInfoModel :Serializable{
    var id:String = ""
    var name:String =""
    var icon:String =""
    var backBolor:String =""
}
