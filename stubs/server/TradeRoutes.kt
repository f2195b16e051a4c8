// Stand-in for the shop's backend (no part of the app): trade settings. Return addresses are the
// table returnAddresses (the fields of ReturnAddressModel); self-pickup, long-distance and same-city
// delivery are stored in the shop row (yourself, allopatryDistribution, cityDistribution).
package shopserver

import com.google.gson.JsonObject

/** The shop's return addresses: the default one first, then newest first. */
private fun Call.addresses(): List<JsonObject> = shopRows("returnAddresses", "id").sortedByDescending { it.i("flag") }

/** Copies the named parameters into the shop row's member [key]. */
private fun Call.keep(key: String, ints: List<String>, dbls: List<String>, strs: List<String> = emptyList()) {
    val o = shop.getAsJsonObject(key) ?: JsonObject().also { shop.add(key, it) }
    ints.forEach { o.addProperty(it, if (int(it) == 1) 1 else 0) }
    dbls.forEach { o.addProperty(it, dbl(it)) }
    strs.forEach { o.addProperty(it, str(it).trim()) }
}

internal fun tradeGroup(): Map<String, Route> = mapOf(
    "/manage/returnAddressList" to authed { ok(page(addresses())) },
    // No addressId adds an address; another edits it. flag 1 makes it the default (the others lose it).
    "/manage/addorEditReturnAddress" to authed {
        val id = str("addressId")
        val old = addresses().firstOrNull { it.s("id") == id }
        when {
            old == null && id.isNotEmpty() -> return@authed err("地址不存在")
            str("name").isBlank() -> return@authed err("收货人不能为空")
            !PHONE.matches(str("phone").trim()) -> return@authed err("请输入有效手机号")
            str("aarea").isBlank() || str("aaddress").isBlank() -> return@authed err("请填写完整地址")
        }
        if (int("flag") == 1) addresses().forEach { it.addProperty("flag", 0) }
        val row = old ?: jsonOf("id" to store.nextId("returnAddresses", "id", 3001), "shopId" to me.s("shopId"))
            .also { store.table("returnAddresses").add(it) }
        for ((k, p) in listOf("name" to "name", "phone" to "phone", "provice" to "aprovice", "city" to "acity",
                "area" to "aarea", "address" to "aaddress")) row.addProperty(k, str(p).trim())
        row.addProperty("sex", int("sex", 1))
        row.addProperty("flag", if (int("flag") == 1) 1 else 0)
        ok("", "保存成功")
    },
    "/manage/removeReturnAddress" to authed {
        val row = addresses().firstOrNull { it.s("id") == str("addressId") } ?: return@authed err("地址不存在")
        store.table("returnAddresses").remove(row)
        ok("", "删除成功")
    },
    // Self-pickup switched on needs a contact and a place.
    "/manage/shopYourself" to authed {
        if (int("selfstate") == 1 && (str("name").isBlank() || !PHONE.matches(str("phone").trim()) ||
                str("aarea").isBlank() || str("aaddress").isBlank())) return@authed err("请填写自提联系人、电话和地址")
        keep("yourself", listOf("selfstate"), emptyList(),
            listOf("name", "phone", "aprovice", "acity", "aarea", "worktime", "workdate", "aaddress"))
        shop.getAsJsonObject("yourself").addProperty("sex", int("sex"))
        ok("", "保存成功")
    },
    "/manage/allopatryDistribution" to authed {
        if (dbl("carfee") < 0 || dbl("airfee") < 0) return@authed err("运费不能小于0")
        keep("allopatryDistribution", listOf("deliverstate", "carstate", "airstate"), listOf("carfee", "airfee"))
        ok("", "保存成功")
    },
    "/manage/CityDistribution" to authed {
        if (dbl("fee") < 0 || dbl("price") < 0) return@authed err("配送费和起送价不能小于0")
        keep("cityDistribution", listOf("state", "citystate"), listOf("fee", "price"))
        ok("", "保存成功")
    },
)
