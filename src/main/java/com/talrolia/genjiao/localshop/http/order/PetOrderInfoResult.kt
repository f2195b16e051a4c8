/*
 * Wraps one PetOrderInfoModel; data stays null until something assigns it.
 */
package com.talrolia.genjiao.localshop.http.order

import com.talrolia.common.http.DataResult

class PetOrderInfoResult : DataResult() {
    var data: PetOrderInfoModel? = null
}
