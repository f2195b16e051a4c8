// Stand-in for the shop's backend (no part of the app): the shop's services for sale (table
// `services`): list by category, details, add and edit with specs and images, put up, take down,
// remove. removeService also removes the shop's pets for sale (table `pets`), which share it.
// States: -2 rejected, -1 in review, 0 draft, 1 listed, 2 unlisted, 3 forced off.
package shopserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDateTime

/** The caller's goods row that `serviceId` names: a service or a pet for sale. */
private fun Call.goods(): JsonObject? = listOf("services", "pets").firstNotNullOfOrNull { t ->
    store.rows(t).firstOrNull { it.s("shopId") == me.s("shopId") && it.s("id") == str("serviceId") } }

/** This server's own addresses are stored as /files/ paths. */
private fun local(url: String) = url.replace(Regex("^https?://[^/]+(?=/files/)"), "")

/** Each row of list parameter [name], given an id "<row id>-<n>" when it has none. */
private fun Call.parts(name: String, rowId: String, each: (JsonObject) -> Unit = {}) = JsonArray().also { a ->
    params[name]?.takeIf { it.isJsonArray }?.asJsonArray?.forEachIndexed { n, e ->
        val o = e.asJsonObject.deepCopy()
        if (o.s("id").isEmpty()) o.addProperty("id", "$rowId-${n + 1}")
        each(o); a.add(o)
    }
}

/** Lays the form on [row] (untouched when refused): save (saveFlag 2) keeps it as a draft, publish (1) sends it to review. */
private fun Call.fill(row: JsonObject): Reply? {
    val categorys = store.db.getAsJsonObject("cacheData").getAsJsonArray("categorys")
    when {
        str("name").isBlank() -> return err("请输入服务名称")
        categorys.none { it.asJsonObject.s("id") == str("categoryId") } -> return err("请选择服务分类")
        dbl("price") <= 0 -> return err("价格必须大于0")
    }
    for (k in listOf("categoryId", "name", "labels", "content", "note", "userule")) row.addProperty(k, str(k))
    for (k in listOf("price", "oldprice")) row.addProperty(k, dbl(k))
    for (k in listOf("amount", "coinstate", "coinmax")) row.addProperty(k, int(k))
    row.addProperty("type", int("type", 1))
    row.addProperty("imgUrl", local(str("imageUrl")))
    row.add("serviceImgs", parts("serviceImgs", row.s("id")) { it.addProperty("imgUrl", local(it.s("imgUrl"))) })
    row.add("services", parts("services", row.s("id")))
    row.addProperty("state", if (int("saveFlag") == 1) -1 else 0)
    return null
}

/** Moves a service from state [from] to [to]. */
private fun Call.move(from: Int, to: Int, refusal: String, done: String): Reply {
    val row = goods() ?: return err("服务不存在")
    if (row.i("state") != from) return err(refusal)
    row.addProperty("state", to)
    return ok("", done)
}

internal fun goodsGroup(): Map<String, Route> = mapOf(
    "/goods/serviceList" to authed {
        ok(page(shopRows("services", "createTime").filter { str("categoryId").isEmpty() || it.s("categoryId") == str("categoryId") }
            .map { jsonOf("id" to it.s("id"), "name" to it.s("name"), "image" to it.s("imgUrl"),
                "shopPrice" to "%.2f".format(it.s("price").toDouble()), "saleNum" to it.i("saleNum"),
                "unit" to it.s("unit"), "state" to it.i("state")) }))
    },
    "/goods/serviceInfo" to authed {
        val row = goods() ?: return@authed err("服务不存在")
        ok(row.deepCopy().apply { addProperty("serviceId", s("id")); addProperty("imageUrl", s("imgUrl")) })
    },
    "/goods/addService" to authed {
        val row = jsonOf("id" to store.nextId("services", "id"), "shopId" to me.s("shopId"), "saleNum" to 0,
            "unit" to "次", "createTime" to LocalDateTime.now().format(TIME))
        fill(row)?.let { return@authed it }
        store.table("services").add(row)
        ok(row.s("id"), if (row.i("state") == 0) "已保存到草稿箱" else "发布成功，等待审核")
    },
    "/goods/editService" to authed {
        val row = goods() ?: return@authed err("服务不存在")
        fill(row)?.let { return@authed it }
        ok(row.s("id"), if (row.i("state") == 0) "已保存到草稿箱" else "修改成功，等待审核")
    },
    "/goods/upperService" to authed { move(2, 1, "只有已下架的服务可以上架", "上架成功") },
    "/goods/lowerService" to authed { move(1, 2, "只有已上架的服务可以下架", "下架成功") },
    "/goods/removeService" to authed {
        val row = goods() ?: return@authed err("服务不存在")
        listOf("services", "pets").forEach { store.db.getAsJsonArray(it)?.remove(row) }
        ok("", "删除成功")
    },
)
