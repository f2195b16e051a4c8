/*
 * A response wrapper whose nullable data holds one PurchaseOrderInfoModel.
 */
package com.talrolia.genjiao.localshop.http.purchase

import com.talrolia.common.http.DataResult

class PurchaseOrderInfoResult : DataResult(){
    var data: PurchaseOrderInfoModel? = null
}
