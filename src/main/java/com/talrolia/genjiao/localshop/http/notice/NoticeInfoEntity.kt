/*
 * Holds the details of one notice: view count, id, title, des and pubdate.
 */
package com.talrolia.genjiao.localshop.http.notice

import com.talrolia.common.http.DataResult

class NoticeInfoEntity : DataResult() {
    var views: Int = 0
    var id: String = ""
    var title: String = ""
    var des: String = ""
    var pubdate:String = ""
}
