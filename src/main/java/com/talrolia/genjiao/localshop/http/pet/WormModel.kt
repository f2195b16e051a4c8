/*
 * One worm medicine entry of a sale listing. getParameters copies it into a new map with the same
 * three keys as VaccineModel.
 */
package com.talrolia.genjiao.localshop.http.pet

import java.io.Serializable

class WormModel : Serializable {
    var injection = ""// 虫药id
    var id = ""// 编辑id
    var brand = ""// 品牌


    fun getParameters(): HashMap<Any, Any> {
        val map = HashMap<Any, Any>()
        map.put("injection", injection)
        map.put("brand", brand)
        map.put("id", id)
        return map
    }

}
