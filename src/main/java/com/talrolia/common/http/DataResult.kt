package com.talrolia.common.http

import java.io.Serializable

/**
 * The frame of every reply: status "ok" on success, msg to show, code for the session check.
 */
open class DataResult : Serializable {
    var status: String = ""
    var msg: String = ""
    var code: String = ""
}
