/*
 * Response wrapper with a string data field, empty by default.
 */
package com.talrolia.genjiao.localshop.http.goods

import com.talrolia.common.http.DataResult

class UpperServiceResult : DataResult() {
    //上下架状态（1:上架；0:下架）
    var data: String = ""
}
