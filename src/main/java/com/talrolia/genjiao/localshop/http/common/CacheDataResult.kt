/*
 * Response whose data holds a CacheDataEntity, null by default.
 */
package com.talrolia.genjiao.localshop.http.common

import com.talrolia.common.http.DataResult

class CacheDataResult :DataResult(){
    var data:CacheDataEntity? = null
}
