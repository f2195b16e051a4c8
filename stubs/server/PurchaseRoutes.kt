// Stand-in for the shop's backend (no part of the app): buying stock from the platform. The goods on
// offer are the table purchaseGoods; orders are the table purchaseOrders. An order is recorded unpaid
// (state 1 待支付) whatever the pay method: payment is a billing service, and nothing here confirms one.
package shopserver

import com.google.gson.JsonArray
import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

internal fun purchaseGroup(): Map<String, Route> = mapOf(
    "/purchase/purchaseList" to authed { ok(store.rows("purchaseGoods")) },
    // The goods' names and prices are the platform's; the request names ids and quantities.
    "/purchase/placeOrder" to authed {
        val wanted = params.getAsJsonArray("goods")?.map { it.asJsonObject }.orEmpty()
        if (wanted.isEmpty()) return@authed err("请添加要采购的商品")
        val address = shopRows("returnAddresses", "id").firstOrNull { it.s("id") == str("addressId") }
            ?: return@authed err("收货地址不存在，请重新选择")
        val goods = JsonArray()
        var cost = BigDecimal.ZERO
        for (w in wanted) {
            val g = store.find("purchaseGoods", "id", w.s("id")) ?: return@authed err("商品不存在")
            if (w.i("buyNum") <= 0) return@authed err("采购数量有误")
            goods.add(jsonOf("id" to g.s("id"), "price" to g.get("price").asDouble, "buyNum" to w.i("buyNum"),
                "goodsName" to g.s("name"), "goodsImage" to g.s("image")))
            cost += g.get("price").asBigDecimal * w.i("buyNum").toBigDecimal()
        }
        val id = store.nextId("purchaseOrders", "id", 5001)
        val now = LocalDateTime.now()
        val orderno = "CG" + now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + id
        store.table("purchaseOrders").add(jsonOf("id" to id, "shopId" to me.s("shopId"), "orderno" to orderno,
            "payflag" to int("payflag", 1), "cost" to cost.toDouble(), "state" to 1,
            "goodsNames" to goods.joinToString("、") { it.asJsonObject.s("goodsName") },
            "addtime" to now.format(TIME), "goods" to goods,
            "contenttype" to int("contenttype", 2), "note" to str("note").trim(), "addName" to address.s("name"),
            "addPhone" to address.s("phone"), "addProvice" to address.s("provice"), "addCity" to address.s("city"),
            "addArea" to address.s("area"), "addAddress" to address.s("address")))
        ok(jsonOf("orderNum" to orderno), "下单成功，订单待支付")
    },
    "/purchase/purchaseLogs" to authed { ok(page(shopRows("purchaseOrders", "id"))) },
)
