/*
 * Request submitting feedback text with labels, tied to a shop when shopId is set.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.BaseRequest

class FeedbackRequest : BaseRequest() {
    /**
     * 店铺编号（稼家店铺客户端登录id，如果稼家店铺客户端登录，需提交）
     */
    var shopId: String = "-1"
    /**
     * 内容
     */
    var content: String = ""

    /**
     * 标签
     */
    var lables: String = ""

    /**
     * Adds the shopId, content and lables keys; shopId is sent as "-1" when left unset, and the
     * key keeps the lables spelling.
     */
    override fun getParameters(): Map<Any, Any> {
        val map = super.getParameters().toMutableMap()
        map["shopId"] = shopId
        map["content"] = content
        map["lables"] = lables
        return map.toMap()
    }
}
