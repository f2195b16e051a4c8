/*
 * Sends page, shopId and viewFlag on top of the base parameters. page starts at 1 and shopId at
 * "-1".
 */
package com.talrolia.genjiao.localshop.http.coupon

import com.talrolia.common.http.BaseRequest

/**
 * 优惠券查询请求实体
 */
class CouponListRequest : BaseRequest() {
    var page = 1
    var viewFlag = 1
    var shopId = "-1"

    override fun getParameters(): Map<Any, Any> {
        return super.getParameters().toMutableMap().apply {
            put("page", page)
            put("shopId", shopId)
            put("viewFlag", viewFlag)
        }.toMap()
    }
}
