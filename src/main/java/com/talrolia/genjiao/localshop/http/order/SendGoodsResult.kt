/*
 * Response to a send-goods call; data is one integer, defaulting to 0.
 */
package com.talrolia.genjiao.localshop.http.order

import com.talrolia.common.http.DataResult

class SendGoodsResult : DataResult(){

    var data = 0
}
