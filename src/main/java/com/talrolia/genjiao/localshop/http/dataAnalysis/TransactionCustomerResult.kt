/*
 * Carries one page of MemberListModel entries as the response data, which is null when nothing is
 * set.
 */
package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.DataResult

/**
 * 热门成交客户
 */
class TransactionCustomerResult : DataResult() {
    var data: List<MemberListModel>? = null
}
