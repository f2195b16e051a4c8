/*
 * Response carrying the shop's images as ShopImageModel entries, or null.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.DataResult

class AddShopImagesResult : DataResult() {
    var data: List<ShopImageModel>? = null
}
