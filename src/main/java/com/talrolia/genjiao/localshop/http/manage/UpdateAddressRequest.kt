/*
 * Sends a shop's new province, city, area, street address and coordinates, all as strings,
 * alongside shopId.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.BaseRequest

class UpdateAddressRequest : BaseRequest() {
    var shopId: String = "-1"
    var shopProvince: String = ""
    var shopCity: String = ""
    var shopArea: String = ""
    var shopAddress: String = ""
    /**
     * Latitude and longitude travel as strings, so any number formatting must happen before they
     * are set.
     */
    var shopLatitude: String = ""
    var shopLongitude: String = ""

    /**
     * Starts from the base parameters and writes all seven fields on top, so these keys win over
     * same-named base keys.
     */
    override fun getParameters(): Map<Any, Any> {
        val mMap=super.getParameters().toMutableMap()
        mMap["shopId"]=shopId
        mMap["shopProvince"]=shopProvince
        mMap["shopCity"]=shopCity
        mMap["shopArea"]=shopArea
        mMap["shopAddress"]=shopAddress
        mMap["shopLatitude"]=shopLatitude
        mMap["shopLongitude"]=shopLongitude
        return mMap.toMap()
    }
}
