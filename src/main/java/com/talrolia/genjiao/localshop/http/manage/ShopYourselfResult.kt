/*
 * Adds one string payload, data, to DataResult's common result fields.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.DataResult

class ShopYourselfResult : DataResult() {
    var data: String = ""
}
