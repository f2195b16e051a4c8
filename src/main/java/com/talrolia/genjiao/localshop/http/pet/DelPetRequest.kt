/*
 * Request whose parameters add petid and operation to the base set.
 */
package com.talrolia.genjiao.localshop.http.pet

import com.talrolia.common.http.BaseRequest

class DelPetRequest : BaseRequest() {
    var petid = "0"
    var operation = 1

    override fun getParameters(): Map<Any, Any> {
        // On any shared key, these values replace the base ones.
        return super.getParameters() + mapOf (
                "petid" to petid,
                "operation" to operation)
    }
}
