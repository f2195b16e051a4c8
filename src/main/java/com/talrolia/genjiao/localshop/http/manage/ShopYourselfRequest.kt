/*
 * Builds the parameters for saving a shop's contact, region and work-time settings, mirroring the
 * fields ShopYourselfModel carries.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.BaseRequest

class ShopYourselfRequest : BaseRequest() {
    /**
     * The "-1" default is still sent if the caller never sets a shop, because getParameters writes
     * shopId unconditionally.
     */
    var shopId: String = "-1"
    var selfstate: Int = 0
    var sex: Int = 0
    var name: String = ""
    var phone: String = ""
    var aprovice: String = ""
    var acity: String = ""
    var aarea: String = ""
    var worktime: String = ""
    var workdate: String = ""
    var aaddress: String = ""

    /**
     * Copies the base parameters, then writes every field, so these keys replace any same-named
     * base key; returns a read-only copy.
     */
    override fun getParameters(): Map<Any, Any> {
        val mMap=super.getParameters().toMutableMap()
        mMap["shopId"]=shopId
        mMap["selfstate"]=selfstate
        mMap["name"]=name
        mMap["phone"]=phone
        mMap["sex"]=sex
        mMap["aprovice"]=aprovice
        mMap["acity"]=acity
        mMap["aarea"]=aarea
        mMap["worktime"]=worktime
        mMap["workdate"]=workdate
        mMap["aaddress"]=aaddress
        return mMap.toMap()
    }
}
