/*
 * Result holding petid, image and name strings, each empty until set.
 */
package com.talrolia.genjiao.localshop.http.pet

import com.talrolia.common.http.DataResult

class TypeEntity : DataResult() {
    var petid: String = ""
    var image: String = ""
    var name: String = ""
}
