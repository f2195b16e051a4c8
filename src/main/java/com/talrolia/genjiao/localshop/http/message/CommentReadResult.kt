package com.talrolia.genjiao.localshop.http.message

import com.talrolia.common.http.DataResult

/**
 * Adds one string field, data, to the common result fields.
 */
class CommentReadResult : DataResult() {
    var data: String = ""
}
