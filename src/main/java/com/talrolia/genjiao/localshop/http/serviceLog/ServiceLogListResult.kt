/*
 * Response wrapper whose data is a nullable list of ServiceLogModel entries.
 */
package com.talrolia.genjiao.localshop.http.serviceLog

import com.talrolia.common.http.DataResult

class ServiceLogListResult : DataResult() {
    var data: List<ServiceLogModel>? = null
}
