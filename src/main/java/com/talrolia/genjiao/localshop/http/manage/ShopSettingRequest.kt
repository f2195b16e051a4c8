/*
 * Builds the shop settings update by copying the base parameters and adding shopId, icon, phone
 * and business hours.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.BaseRequest

class ShopSettingRequest : BaseRequest() {
    var shopId: String = "-1"
    var icon = ""
    var shopTel = ""
    /**
     * Start and end times are sent as plain strings, with no format check here.
     */
    var businessStartTime = ""
    var businessEndTime = ""

    /**
     * Each field is sent even when empty, so unset values go out as "".
     */
    override fun getParameters(): Map<Any?, Any?> {
        val parameters = super.getParameters().toMutableMap()
        parameters["shopId"] = shopId
        parameters["icon"] = icon
        parameters["shopTel"] = shopTel
        parameters["businessStartTime"] = businessStartTime
        parameters["businessEndTime"] = businessEndTime
        return parameters.toMap()
    }
}
