/*
 * A brand result with an id and a name, both empty until set.
 */
package com.talrolia.genjiao.localshop.http.common

import com.talrolia.common.http.DataResult

class BrandEntity : DataResult() {
    var id: String = ""
    var name: String = ""
}
