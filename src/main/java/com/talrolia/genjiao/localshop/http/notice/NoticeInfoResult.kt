/*
 * Wraps one NoticeInfoEntity; data stays null until something assigns it.
 */
package com.talrolia.genjiao.localshop.http.notice

import com.talrolia.common.http.DataResult

class NoticeInfoResult : DataResult() {
    var data: NoticeInfoEntity? = null
}
