/*
 * Holds one service log entry; text fields default to empty and serviceNum to 1.
 */
package com.talrolia.genjiao.localshop.http.serviceLog

import com.talrolia.common.http.DataResult

class ServiceLogModel : DataResult() {
    var id = ""
    var goodsNames = ""
    var memberId = ""
    var memberHeadImg = ""
    var memberNickname = ""
    var goodsImg = ""
    var serviceNum = 1
    var serviceTime: String = ""
}
