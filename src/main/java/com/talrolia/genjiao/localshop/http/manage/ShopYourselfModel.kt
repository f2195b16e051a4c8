/*
 * Holds the same contact, region and work-time fields that ShopYourselfRequest sends, on top of
 * DataResult's common result fields.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.DataResult

class ShopYourselfModel : DataResult() {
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
}
