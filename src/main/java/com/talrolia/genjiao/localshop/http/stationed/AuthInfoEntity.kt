/*
 * Shop status and details response; the four Int status fields default to 0, shopId to "-1" and
 * the text fields to empty.
 */
package com.talrolia.genjiao.localshop.http.stationed

import com.talrolia.common.http.DataResult

class AuthInfoEntity : DataResult() {
    var authStatus = 0
    var companyStatus = 0
    var idStatus = 0
    var shopStatus = 0
    var shopName = ""
    var shopIcon = ""
    var shopContacts = ""
    var shoptel = ""
    var shopId = "-1"
    var createrTime = ""
    var rejectnote = ""
    var servicePhone = ""
}
