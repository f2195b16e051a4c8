/*
 * Holds an edit-notice response; data is an empty string by default.
 */
package com.talrolia.genjiao.localshop.http.notice

import com.talrolia.common.http.DataResult

class EditNoticeResult : DataResult() {
    var data: String = ""
}
