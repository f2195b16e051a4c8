/*
 * Plain Serializable record rather than a DataResult, with an Int id and integer readFlag.
 */
package com.talrolia.genjiao.localshop.http.message

import java.io.Serializable

class PlatformMsgEntity : Serializable {
    var id: Int = 0
    var readFlag: Int = 0
    var title: String = ""
    var content: String = ""
    var msgTime: String = ""
}
