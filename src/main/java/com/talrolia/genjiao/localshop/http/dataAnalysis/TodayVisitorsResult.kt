/*
 * Holds the parsed response data as a TodayVisitorsModel, which stays null until a response sets
 * it.
 */
package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.DataResult

/**
 * 今日交易浏览
 */
class TodayVisitorsResult : DataResult() {
    var data: TodayVisitorsModel? = null
}
