package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.DataResult

class MemberListModel : DataResult() {
    var id: String = ""
    var phone: String = ""
    var realname: String = ""
    var nickname: String = ""
    var headImage: String = ""
    var registerTime: String = ""
    var acronym: String = ""
    /**
     * Defaults to "0.0" rather than empty, so it parses as a number unless reassigned.
     */
    var prices: String = "0.0"
}
