/*
 * One message-center list entry, with an integer flag, an unread count noReadNum, and text and
 * time as strings.
 */
package com.talrolia.genjiao.localshop.http.message

import com.talrolia.common.http.DataResult

class OrderMsgEntity : DataResult() {
    var flag: Int = 0
    var noReadNum: Int = 0
    var id: String = ""
    var actionurl: String = ""
    var title: String = ""
    var content: String = ""
    var msgTime: String = ""
}
