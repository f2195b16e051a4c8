/*
 * Builds the parameter map for placing an order. It starts from the base request parameters and
 * adds the goods lines, each turned into a map by its own getParameters. It then adds the address,
 * payment, invoice and contact fields under fixed keys.
 */
package com.talrolia.genjiao.localshop.http.purchase

import com.talrolia.common.http.BaseRequest

import java.math.BigDecimal
import java.util.ArrayList

//请求数据[下单]
class PlaceOrderRequest : BaseRequest() {
    var goods = ArrayList<PurchaseOrderGoodsModel>()
    var addressId = ""

    //充值，订单支付类型 1余额支付 2微信支付
    var payflag = 0
    /**
     * The total is held as a BigDecimal and put into the map unconverted, starting at zero.
     */
    var total: BigDecimal = BigDecimal.ZERO

    //购买信息，1个人定制商品，2商家定制商品
    var contenttype = 1

    //公司单位，type=2
    var company = ""

    //企业税号，type=2
    var taxnum = ""

    //发票信息
    var note = ""

    //联系人姓名
    var name = ""

    //联系人电话
    var phone = ""

    //联系人性别，1先生，2女士
    var sex = 0

    //派单省
    var aprovice = ""

    //派单市
    var acity = ""

    //派单区，县
    var aarea = ""

    //派单详细地址
    var aaddress = ""

    override fun getParameters(): Map<Any, Any?> {
        // Copying the base parameters first means any key set below replaces a base entry of the
        // same name.
        val map = super.getParameters().toMutableMap()
        val gs = ArrayList<HashMap<Any, Any?>>()
        goods.forEach {
            gs.add(it.getParameters())
        }
        map["goods"] = gs
        map["addressId"] = addressId
        map["payflag"] = payflag
        map["total"] = total
        map["contenttype"] = contenttype
        map["company"] = company
        map["taxnum"] = taxnum
        map["note"] = note
        map["name"] = name
        map["phone"] = phone
        map["sex"] = sex
        map["aprovice"] = aprovice
        map["acity"] = acity
        map["aarea"] = aarea
        map["aaddress"] = aaddress
        // The returned map is a copy made with toMap.
        return map.toMap()
    }
}
