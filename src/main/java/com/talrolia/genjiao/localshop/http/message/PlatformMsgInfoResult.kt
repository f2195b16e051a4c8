/*
 * Wraps a nullable list of PlatformMsgEntity items, the same shape as PlatformMsgListResult.
 */
package com.talrolia.genjiao.localshop.http.message

import com.talrolia.common.http.DataResult

class PlatformMsgInfoResult : DataResult() {
    var data: List<PlatformMsgEntity>? = null
}
