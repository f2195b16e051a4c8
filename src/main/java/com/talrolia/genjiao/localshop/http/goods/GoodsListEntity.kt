/*
 * One goods row for a list, with a selection flag and a state that starts at -1.
 */
package com.talrolia.genjiao.localshop.http.goods

import com.talrolia.common.http.DataResult

class GoodsListEntity : DataResult() {

    var id: String = ""

    var name: String = ""
    var image: String = ""

    var shopPrice: String = ""

    var saleNum: Int = 0

    var unit: String = ""

    var state: Int = -1       // -1:初始状态,不显示

    var isSelected: Boolean = false
}
