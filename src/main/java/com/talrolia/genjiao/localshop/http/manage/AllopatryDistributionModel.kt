/*
 * Remote-area delivery settings as a DataResult subtype: on/off flags and fees.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.DataResult

class AllopatryDistributionModel : DataResult() {
    //0：没有开启；1：开启
    var carstate: Int = 0
    /**
     * Has no field comment; the request class documents the same name as 0 off, 1 on.
     */
    var deliverstate: Int = 0
    //偏远地区物流费用
    var carfee: Double = 0.0
    //城市配送是否开启（1：不开启；0：开启）
    var airstate: Int = 0
    //偏远地区物流费用
    var airfee: Double = 0.0
}
