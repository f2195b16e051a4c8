/*
 * Response wrapper whose data holds one ServiceInfoModel, or null when absent.
 */
package com.talrolia.genjiao.localshop.http.goods

import com.talrolia.common.http.DataResult

class ServiceInfoResult : DataResult() {
    var data: ServiceInfoModel? = null
}
