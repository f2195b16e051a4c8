package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.DataResult

class PromotionMemberResult : DataResult() {
    /**
     * Null when no payload is set; check it before reading members or counts.
     */
    var data: PromotionMemberModel? = null
}
