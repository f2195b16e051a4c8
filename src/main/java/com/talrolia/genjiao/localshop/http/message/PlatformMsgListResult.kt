/*
 * Holds PlatformMsgEntity items as a nullable list, null until a response fills it.
 */
package com.talrolia.genjiao.localshop.http.message

import com.talrolia.common.http.DataResult

class PlatformMsgListResult : DataResult() {
    var data: List<PlatformMsgEntity>? = null
}
