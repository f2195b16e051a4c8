/*
 * Article record with numeric id and views plus title, des, content and publishTime strings.
 */
package com.talrolia.genjiao.localshop.http.common

import com.talrolia.common.http.DataResult

class ContentModel: DataResult() {
    var id: Int = 0
    var views: Int = 0
    var title: String = ""
    var des: String = ""
    var content: String = ""
    var publishTime: String = ""
}
