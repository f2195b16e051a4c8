/*
 * Result whose data is a nullable list of SellPetRequest items.
 */
package com.talrolia.genjiao.localshop.http.pet

import com.talrolia.common.http.DataResult

class SellPetListResult : DataResult() {
    var data: List<SellPetRequest>? = null
}
