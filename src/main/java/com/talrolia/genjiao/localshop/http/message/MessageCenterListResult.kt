/*
 * Wraps a nullable list of OrderMsgEntity items, null until the response fills it.
 */
package com.talrolia.genjiao.localshop.http.message

import com.talrolia.common.http.DataResult

class MessageCenterListResult : DataResult() {
    var data: List<OrderMsgEntity>? = null
}
