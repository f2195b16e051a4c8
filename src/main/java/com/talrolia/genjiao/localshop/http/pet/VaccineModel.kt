/*
 * One vaccine entry of a sale listing. getParameters copies its injection, brand and id into a new
 * map that SellPetRequest nests.
 */
package com.talrolia.genjiao.localshop.http.pet

import java.io.Serializable

class VaccineModel : Serializable {
    var injection = ""//疫苗id
    var brand = ""//品牌
    var id = ""//编辑id


    fun getParameters(): HashMap<Any, Any> {
        val map = HashMap<Any, Any>()
        map.put("injection", injection)
        map.put("brand", brand)
        map.put("id", id)
        return map
    }

}
