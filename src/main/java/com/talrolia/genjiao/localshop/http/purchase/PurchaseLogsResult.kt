/*
 * A response wrapper whose nullable data holds a list of PurchaseLogModel records.
 */
package com.talrolia.genjiao.localshop.http.purchase

import com.talrolia.common.http.DataResult

class PurchaseLogsResult : DataResult(){
    var data: List<PurchaseLogModel>? = null
}
