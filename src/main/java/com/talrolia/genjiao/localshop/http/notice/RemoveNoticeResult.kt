/*
 * Holds a remove-notice response; data is an empty string by default.
 */
package com.talrolia.genjiao.localshop.http.notice

import com.talrolia.common.http.DataResult

class RemoveNoticeResult : DataResult(){
    var data:String=""
}
