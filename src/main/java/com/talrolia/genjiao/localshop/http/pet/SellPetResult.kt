/*
 * Response whose data string carries the pet id, empty until set.
 */
package com.talrolia.genjiao.localshop.http.pet

import com.talrolia.common.http.DataResult

class SellPetResult : DataResult() {
    var data: String = ""//宠物 id
}
