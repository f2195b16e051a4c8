/*
 * Response for the image upload call, with a string data payload.
 */
package com.talrolia.genjiao.localshop.http.common

import com.talrolia.common.http.DataResult

class UploadImgResult : DataResult(){
    var data:String = ""
}
