/*
 * A response wrapper whose nullable data holds a list of PurchaseListModel entries.
 */
package com.talrolia.genjiao.localshop.http.purchase

import com.talrolia.common.http.DataResult

class PurchaseListResult : DataResult(){
    var data: List<PurchaseListModel>? = null
}
