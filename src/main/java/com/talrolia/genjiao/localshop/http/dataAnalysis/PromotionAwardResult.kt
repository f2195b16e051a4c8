package com.talrolia.genjiao.localshop.http.dataAnalysis

import com.talrolia.common.http.DataResult

class PromotionAwardResult : DataResult() {
    /**
     * Uses the same payload type as PromotionMemberResult.
     */
    var data: PromotionMemberModel? = null
}
