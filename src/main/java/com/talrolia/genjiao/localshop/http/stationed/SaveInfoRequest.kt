/*
 * Collects the fields for saving shop info. getParameters copies the base request's map, puts
 * every property under a key spelled exactly like the property, and returns a read-only copy.
 * Values are read at call time, so every setter must run before getParameters. Keys added here
 * replace any key of the same name from the base map.
 */
package com.talrolia.genjiao.localshop.http.stationed

import com.talrolia.common.http.BaseRequest

class SaveInfoRequest : BaseRequest() {
    override fun getParameters(): Map<Any, Any> {
        // Each key string is matched to its property by hand. Renaming a property leaves the sent
        // key unchanged, and a new property is only sent once a put for it is added here.
        return super.getParameters().toMutableMap().apply {
            put("phone", phone)
            put("saveFlag", saveFlag)
            put("shopId", shopId)

            put("realname", realname)
            put("indentity", indentity)
            put("endtime", endtime)
            put("indentityprovince", indentityprovince)
            put("indentitycity", indentitycity)
            put("indentityarea", indentityarea)
            put("fontimg", fontimg)
            put("backimg", backimg)
            put("handimg", handimg)

            put("storename", storename)
            put("type", type)
            put("storeimg", storeimg)
            put("contactor", contactor)
            put("contactphone", contactphone)
            put("storephone", storephone)
            put("workbegin", workbegin)
            put("workend", workend)
            put("area", area)
            put("address", address)

            put("license", license)
            put("registerno", registerno)
            put("company", company)
            put("registeraddress", registeraddress)
            put("legaler", legaler)
            put("indentitytype", indentitytype)
            put("overtime", overtime)

            put("permitimg", permitimg)
            put("permitcompany", permitcompany)
            put("permitcode", permitcode)
            put("permiaddress", permiaddress)
            put("permiter", permiter)
            put("permittype", permittype)
            put("shopType", shopType)
        }.toMap()
    }
    var phone = ""
    /**
     * Unless changed, the numeric fields go out as Int values: saveFlag 1, type 0, indentitytype 0
     * and shopType 2. Every String field goes out empty, except shopId, which goes out as "-1".
     */
    var saveFlag: Int = 1
    var shopId = "-1"

    var realname = ""
    var indentity = ""
    var endtime = ""
    var indentityprovince = ""
    var indentitycity = ""
    var indentityarea = ""
    var fontimg = ""
    var backimg = ""
    var handimg = ""

    var storename: String = ""
    var type: Int = 0
    var storeimg: String = ""
    var contactor: String = ""
    var contactphone: String = ""
    var storephone: String = ""
    var workbegin: String = ""
    var workend: String = ""
    var area: String = ""
    var address: String = ""

    var license: String = ""
    var registerno: String = ""
    var company: String = ""
    var registeraddress: String = ""
    var legaler: String = ""
    var indentitytype: Int = 0
    var overtime: String = ""

    var permitimg: String = ""
    var permitcompany: String = ""
    var permitcode: String = ""
    var permiaddress: String = ""
    var permiter: String = ""
    var permittype: String = ""
    var shopType: Int = 2
}
