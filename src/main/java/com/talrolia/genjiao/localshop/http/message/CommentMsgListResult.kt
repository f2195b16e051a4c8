/*
 * Wraps a nullable list of CommentMsgEntity items, null until the response fills it.
 */
package com.talrolia.genjiao.localshop.http.message

import com.talrolia.common.http.DataResult

class CommentMsgListResult : DataResult() {
    var data: List<CommentMsgEntity>? = null
}
