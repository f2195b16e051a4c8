/*
 * Holds one notice entry of a list as a Serializable object with views, id, title, des and
 * pubdate.
 */
package com.talrolia.genjiao.localshop.http.notice

import java.io.Serializable

class NoticeListEntity : Serializable {
    var views:Int = 0
    var id:String = ""
    var title:String = ""
    var des:String = ""
    var pubdate:String = ""
}
