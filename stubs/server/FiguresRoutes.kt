// Stand-in for the shop's backend (no part of the app): the shop's figures — today's new members,
// visitors, orders and order amount, its followers and its customers, and the dashboard's figures
// of today beside the tiles that open them — counted from the stored
// members, visits, follows and orders by their dates: today, this week (from Monday), this month.
package shopserver

import com.google.gson.JsonObject
import java.time.DayOfWeek
import java.time.LocalDate

private val SPANS = listOf("day", "week", "month")

/** Whether the row's [key] time falls in span [i] (0 today, 1 this week, 2 this month), up to today. */
private fun JsonObject.within(key: String, i: Int): Boolean {
    val day = today()
    val from = listOf(day, day.with(DayOfWeek.MONDAY), day.withDayOfMonth(1))[i]
    return s(key).take(10).let { it >= from.toString() && it <= day.toString() }
}

/** "<span><suffix>" to [measure] of the rows whose [key] falls in that span, for each span. */
private fun spans(rows: List<JsonObject>, key: String, suffix: String = "Num", measure: (List<JsonObject>) -> Any = { it.size }) =
    SPANS.indices.map { i -> SPANS[i] + suffix to measure(rows.filter { it.within(key, i) }).toString() }.toTypedArray()

/** Member [id] as the app's member row, the time it shows being [time]. */
private fun Call.member(id: String, time: String) =
    (store.find("members", "id", id)?.deepCopy() ?: JsonObject()).apply { addProperty("registerTime", time) }

private fun visitors(visits: List<JsonObject>) = visits.distinctBy { it.s("memberId") }
private fun amount(orders: List<JsonObject>) = orders.sumOf { o -> o.s("goodsPrice").toDoubleOrNull() ?: 0.0 }

private fun Call.members() = shopRows("members", "registerTime")
private fun Call.visits() = shopRows("visits", "visitTime")
private fun Call.orders() = shopRows("orders", "orderTime")
private fun Call.follows() = shopRows("follows", "followTime")
/** Who follows the shop now: the follows not cancelled. */
private fun followers(follows: List<JsonObject>) = follows.filter { it.s("cancelTime").isEmpty() }

/** Today's figures that the dashboard shows beside the tiles opening the screens below, counted as they count. */
internal fun Call.dashboardFigures(): JsonObject {
    val orders = orders().filter { it.within("orderTime", 0) }
    return jsonOf("todayOrderNum" to orders.size, "todayOrderPrice" to Math.round(amount(orders)),   // whole yuan, as the shop's field is
        "followNum" to followers(follows()).size, "todayFkNum" to visitors(visits().filter { it.within("visitTime", 0) }).size,
        "extensionDayAdd" to members().count { it.within("registerTime", 0) })
}

internal fun figuresGroup(): Map<String, Route> = mapOf(
    "/dataAnalysis/todayAdd" to authed {
        val members = members()
        ok(mapOf(*spans(members, "registerTime"), "members" to page(members.filter { it.within("registerTime", 0) })))
    },
    // Visitors are counted once a span however often they came; the list shows each one's last visit today.
    "/dataAnalysis/todayVisitors" to authed {
        val visits = visits()
        ok(mapOf(*spans(visits, "visitTime") { visitors(it).size }, "members" to
            page(visitors(visits.filter { it.within("visitTime", 0) }).map { member(it.s("memberId"), it.s("visitTime")) })))
    },
    "/dataAnalysis/todayOrder" to authed {
        val orders = orders()
        ok(mapOf(*spans(orders, "orderTime"), "orders" to page(orders.filter { it.within("orderTime", 0) })))
    },
    "/dataAnalysis/todayOrderAmount" to authed {
        val orders = orders()
        ok(mapOf(*spans(orders, "orderTime") { "%.2f".format(amount(it)) },
            "amounts" to page(orders.filter { it.within("orderTime", 0) }.map {
                jsonOf("typeName" to if (it.i("type") == 2) "商品订单" else "服务订单", "amountTime" to it.s("orderTime"),
                    "amount" to it.s("goodsPrice"))
            })))
    },
    // A follow row counts when made and, once cancelled, as an unfollow then; the list is who follows now.
    "/dataAnalysis/shopkeepers" to authed {
        val follows = follows()
        ok(mapOf(*spans(follows, "followTime"), *spans(follows, "cancelTime", "CancleNum"), "members" to
            page(followers(follows).map { member(it.s("memberId"), it.s("followTime")) })))
    },
    "/dataAnalysis/customerManagement" to authed { ok(page(members())) },
)
