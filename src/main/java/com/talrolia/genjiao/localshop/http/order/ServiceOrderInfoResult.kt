/*
 * Service order lookup response; data defaults to null, so callers must check it.
 */
package com.talrolia.genjiao.localshop.http.order

import com.talrolia.common.http.DataResult

class ServiceOrderInfoResult : DataResult() {

	var data: ServiceDetailModel? = null
}
