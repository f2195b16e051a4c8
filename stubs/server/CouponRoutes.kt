// Stand-in for the shop's backend (no part of the app): the shop's coupons (活动). A coupon's state comes
// from its dates and status: taken down (couponStatus 1) or past its send end / fixed use end date, it
// has ended; otherwise it is running once its send start date has come.
package shopserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDateTime

/** The fields the coupon form sends and couponInfo answers (the rest is kept by the server). */
private val INT_FIELDS = listOf("servicetype", "couponNum", "sendType", "goodsFlag", "memberFlag", "dateFlag")
private val STR_FIELDS = listOf("name", "isSendCoupons", "goodsNames", "memberNames", "useStartDate", "useEndDate",
    "money", "minAmount", "maxAmount", "describeInfo", "sendStartDate", "sendEndDate", "minGoodsAmount")

private fun ended(c: JsonObject, today: String) = c.i("couponStatus") == 1 ||
    c.s("sendEndDate").let { it.isNotEmpty() && it < today } ||
    c.i("dateFlag") == 2 && c.s("useEndDate").let { it.isNotEmpty() && it < today }

private fun Call.coupon(): JsonObject? = shopRows("coupons", "publishTime").firstOrNull { it.s("id") == str("couponId") }

/** Stores the form's fields into [row]; the id lists go as lists of strings. */
private fun Call.fill(row: JsonObject): Reply? {
    if (str("name").isBlank()) return err("优惠券名称不能为空")
    INT_FIELDS.forEach { row.addProperty(it, int(it)) }
    STR_FIELDS.forEach { row.addProperty(it, str(it).trim()) }
    for (k in listOf("goodsIds", "memberIds")) row.add(k, JsonArray().also { a -> list(k).forEach(a::add) })
    return null
}

internal fun couponGroup(): Map<String, Route> = mapOf(
    // viewFlag 1: all; 2: running; 3: ended. Rows carry the goods choice as serviceFlag/serviceNames too.
    "/coupon/couponList" to authed {
        val today = today().toString()
        ok(page(shopRows("coupons", "publishTime").filter {
            when (int("viewFlag", 1)) {
                2 -> !ended(it, today) && it.s("sendStartDate") <= today
                3 -> ended(it, today)
                else -> true
            }
        }).map { it.deepCopy().apply { addProperty("serviceFlag", i("goodsFlag")); addProperty("serviceNames", s("goodsNames")) } })
    },
    "/coupon/couponInfo" to authed { coupon()?.let { ok(it) } ?: err("优惠券不存在") },
    "/coupon/addCoupon" to authed {
        val id = store.nextId("coupons", "id", 6001)
        val row = jsonOf("id" to id, "shopId" to me.s("shopId"), "couponNo" to "YH$id", "couponStatus" to 0,
            "receiveNum" to 0, "useNum" to 0, "startNum" to "", "endNum" to "",
            "publishTime" to LocalDateTime.now().format(TIME))
        fill(row) ?: ok("", "发布成功").also { store.table("coupons").add(row) }
    },
    "/coupon/editCoupon" to authed {
        val row = coupon() ?: return@authed err("优惠券不存在")
        fill(row) ?: ok("", "修改成功")
    },
)
