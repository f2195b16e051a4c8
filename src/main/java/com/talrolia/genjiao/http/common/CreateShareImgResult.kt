package com.talrolia.genjiao.http.common

import com.talrolia.common.http.DataResult

class CreateShareImgResult : DataResult() {
    /** Address of the share poster image. */
    var data: String = ""
}
