/*
 * Payload grouping the brand list and several category lists for the cache data call.
 */
package com.talrolia.genjiao.localshop.http.common

import com.talrolia.common.http.DataResult

class CacheDataEntity :DataResult(){
    /**
     * Unlike the lists below, brands starts null rather than as an empty list.
     */
    var brands :List<BrandEntity>? = null
    var categorys :List<CategoryEntity>? = ArrayList<CategoryEntity>()
    var lables :List<CategoryEntity>? = ArrayList<CategoryEntity>()
    var catCategorys :List<CategoryEntity>? = ArrayList<CategoryEntity>()
    var dogCategorys :List<CategoryEntity>? = ArrayList<CategoryEntity>()
    var oddCategorys :List<CategoryEntity>? = ArrayList<CategoryEntity>()
}
