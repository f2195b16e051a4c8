/*
 * Response whose data holds a ContentModel, null by default.
 */
package com.talrolia.genjiao.localshop.http.common

import com.talrolia.common.http.DataResult

class ContentResult : DataResult(){
    var data:ContentModel? = null
}
