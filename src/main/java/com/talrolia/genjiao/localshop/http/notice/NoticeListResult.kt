/*
 * Holds a mutable list of NoticeListEntity; data is null until assigned.
 */
package com.talrolia.genjiao.localshop.http.notice

import com.talrolia.common.http.DataResult

class NoticeListResult : DataResult() {
    var data: MutableList<NoticeListEntity>? = null
}
