// Stand-in for the pet shop's backend (no part of the app): the home tabs' endpoints — orders and
// their details, the service-use log, the message centre with each kind's messages, platform notices.
package shopserver

import com.google.gson.JsonObject

/** The caller's shop's order [orderId] of [type] (1 service, 2 pet). */
private fun Call.order(type: Int): JsonObject? =
    shopRows("orders", "orderTime").firstOrNull { it.s("id") == str("orderId") && it.i("type") == type }

private fun JsonObject.money(key: String) = s(key).toDoubleOrNull() ?: 0.0

/** The member fields that the order details carry from the order row. */
private fun member(o: JsonObject) =
    listOf("memberId", "memberHeadImg", "memberNickname", "memberPhone").map { it to o.s(it) }.toTypedArray()

internal fun homeGroup(): Map<String, Route> = mapOf(
    // Service orders (type 1): status 1 is all of them, 2/3/4 filter; pet orders (type 2): 4 is all, 5/6/7 filter.
    "/order/orderList" to authed {
        val status = int("orderStatus", 1)
        val all = if (int("type", 1) == 1) 1 else 4
        ok(page(shopRows("orders", "orderTime").filter {
            it.i("type") == int("type", 1) && (status == all || it.i("orderStatus") == status)
        }))
    },
    "/order/serviceOrderInfo" to authed {
        val o = order(1) ?: return@authed err("订单不存在")
        ok(jsonOf("id" to o.s("id"), "orderid" to o.s("id"), "orderno" to o.s("orderNum"), "ordertime" to o.s("orderTime"),
            "state" to o.i("orderStatus"), "payway" to o.s("payway"), "amount" to 1, "servicename" to o.s("goodsNames"),
            "serviceImage" to o.s("goodsImg"), "price" to o.s("goodsPrice"), "couponmoney" to o.s("couponmoney"),
            "money" to "%.2f".format(o.money("goodsPrice") - o.money("couponmoney")), "storeid" to shop.s("shopId"),
            "storname" to shop.s("name"), *member(o)))
    },
    "/order/petOrderInfo" to authed {
        val o = order(2) ?: return@authed err("订单不存在")
        val products = o.getAsJsonArray("products")
        val total = products.sumOf { it.asJsonObject.money("price") * it.asJsonObject.i("amount") }
        ok(jsonOf("orderid" to o.s("id"), "orderno" to o.s("orderNum"), "ordertime" to o.s("orderTime"), "ordertype" to 2,
            "state" to o.i("state"), "payway" to o.s("payway"), "products" to products.deepCopy(), "total" to total,
            "couponmoney" to o.money("couponmoney"), "money" to total - o.money("couponmoney"),
            "customername" to o.s("memberNickname"), "contactphone" to o.s("memberPhone"), *member(o)))
    },
    "/serviceLog/serviceLogList" to authed { ok(page(shopRows("serviceLogs", "serviceTime"))) },
    // One row per kind: its unread count, and the newest message's content and time.
    "/message/messageCenterList" to authed {
        val messages = shopRows("messages", "msgTime")
        ok(page(store.rows("messageKinds").map { kind ->
            val own = messages.filter { it.i("flag") == kind.i("flag") }
            jsonOf("id" to kind.s("id"), "flag" to kind.i("flag"), "title" to kind.s("title"), "actionurl" to kind.s("actionurl"),
                "noReadNum" to own.count { it.i("readFlag") == 0 }, "content" to own.firstOrNull()?.s("content"),
                "msgTime" to own.firstOrNull()?.s("msgTime"))
        }))
    },
    "/message/commentMsgList" to authed {
        ok(page(shopRows("messages", "msgTime").filter { it.i("flag") == int("flag", 1) }))
    },
    "/message/commentRead" to authed {
        val m = shopRows("messages", "msgTime").firstOrNull { it.s("id") == str("msgId") } ?: return@authed err("消息不存在")
        m.addProperty("readFlag", 1)
        ok("", "已读")
    },
    // Platform notices are the platform's, the same for every shop.
    "/message/platformMsgList" to authed { ok(page(store.rows("platformNotices").sortedByDescending { it.s("msgTime") })) },
)
