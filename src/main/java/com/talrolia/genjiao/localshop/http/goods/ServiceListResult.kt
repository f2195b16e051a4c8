/*
 * Response wrapper carrying a list of GoodsListEntity, or null when not filled.
 */
package com.talrolia.genjiao.localshop.http.goods

import com.talrolia.common.http.DataResult

class ServiceListResult : DataResult() {
    var data: List<GoodsListEntity>? = null
}
