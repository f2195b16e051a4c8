/*
 * Response whose data is one ServiceCategoryModel, or null when absent.
 */
package com.talrolia.genjiao.localshop.http.coupon

import com.talrolia.common.http.DataResult

class SelectedGoodsResult : DataResult() {
    var data: ServiceCategoryModel? = null
}
