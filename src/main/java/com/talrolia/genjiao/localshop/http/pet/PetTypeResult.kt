/*
 * Result whose data holds a nullable list of TypeEntity items.
 */
package com.talrolia.genjiao.localshop.http.pet

import com.talrolia.common.http.DataResult

class PetTypeResult : DataResult() {
    var data: List<TypeEntity>? = null
}
