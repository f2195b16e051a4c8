/*
 * Request that adds mid and type to the base parameter map.
 */
package com.talrolia.genjiao.localshop.http.pet

import com.talrolia.common.http.BaseRequest

class PetTypeRequest : BaseRequest() {
    var type = 0
    var mid = ""
    override fun getParameters(): Map<Any, Any> {
        // The map keys match the property names.
        return super.getParameters() + mapOf (
                "mid" to mid,
                "type" to type
            )
    }
}
