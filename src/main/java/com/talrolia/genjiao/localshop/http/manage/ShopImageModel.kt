/*
 * Serializable record of one shop image: its id and URL.
 */
package com.talrolia.genjiao.localshop.http.manage

import java.io.Serializable

class ShopImageModel : Serializable {
    var id = ""
    var imgUrl = ""
}
