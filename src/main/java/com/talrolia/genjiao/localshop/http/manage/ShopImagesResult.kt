/*
 * Response carrying a list of ShopImageModel items, null until set.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.DataResult

class ShopImagesResult : DataResult() {
    var data: List<ShopImageModel>? = null
}
