/*
 * Order detail data: goods lines, content and payment types, invoice fields, a BigDecimal total,
 * address and contact, order number and times.
 */
package com.talrolia.genjiao.localshop.http.purchase

import com.talrolia.common.http.DataResult

import java.math.BigDecimal

class PurchaseOrderInfoModel : DataResult() {
    var goods: List<PurchaseOrderGoodsModel>? = null
    var contenttype = 0
    var payflag = 0
    var usertype = 0
    var note = ""
    /**
     * type and addSex start at 1, while the other numeric fields start at 0.
     */
    var type = 1
    var company = ""
    var taxnum = ""
    var total: BigDecimal = BigDecimal.ZERO
    var addName = ""
    var addPhone = ""
    var addSex = 1
    var addProvice = ""
    var addCity = ""
    var addArea = ""
    var addAddress = ""
    var orderno = ""
    var addtime = ""
    var paytime = ""

}
