/*
 * Holds one service image as an id and URL, and turns it into a two-key map for requests.
 */
package com.talrolia.genjiao.localshop.http.goods

import java.io.Serializable

class ServiceImageModel : Serializable {

    var id: String = ""
    var imgUrl: String = ""

    /**
     * Builds a new HashMap on each call, so changing it does not touch this model.
     */
    fun getParameters(): HashMap<Any, Any> {
        val map = HashMap<Any, Any>()
        map["id"] = id
        map["imgUrl"] = imgUrl
        return map
    }
}
