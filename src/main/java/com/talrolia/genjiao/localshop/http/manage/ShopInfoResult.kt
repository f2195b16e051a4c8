/*
 * Response wrapping one ShopInfoEntity in data, null until set.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.DataResult

class ShopInfoResult : DataResult() {
    var data: ShopInfoEntity? = null
}
