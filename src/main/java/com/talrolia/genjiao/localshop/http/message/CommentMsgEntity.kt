/*
 * One comment message; readFlag is an integer and msgTime a string, neither parsed here.
 */
package com.talrolia.genjiao.localshop.http.message

import com.talrolia.common.http.DataResult

class CommentMsgEntity : DataResult() {
    var readFlag: Int = 0
    var id: String = ""
    var shopId: String = ""
    var actionurl: String = ""
    var title: String = ""
    var content: String = ""
    var msgTime: String = ""
}
