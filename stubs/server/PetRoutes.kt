// Stand-in for the shop's backend (no part of the app): pets for sale. A pet row holds the fields of
// SellPetRequest plus shopId and state (-1 in review, -2 refused, 0 draft, 1 up, 2 down, 3 taken down
// by the platform); its breed (typeid) is an id of cacheData's cat/dog/odd categories.
package shopserver

import com.google.gson.JsonObject

private fun Call.pet(id: String): JsonObject? = shopRows("pets", "id").firstOrNull { it.s("id") == id }

/** Sets the state of the caller's pet named by serviceId. */
private fun Call.petState(state: Int, msg: String): Reply {
    val pet = pet(str("serviceId")) ?: return err("宠物不存在")
    pet.addProperty("state", state)
    return ok("", msg)
}

internal fun petGroup(): Map<String, Route> = mapOf(
    // The pets of one breed (pettype), `amount` a page.
    "/pet/sellPetList" to authed {
        val amount = maxOf(1, int("amount", PAGE_SIZE))
        ok(shopRows("pets", "id").filter { it.s("typeid") == str("pettype") }
            .drop((maxOf(1, int("page", 1)) - 1) * amount).take(amount))
    },
    // No id adds a pet; an id edits that pet. Save (saveFlag 1) keeps it a draft, publish puts it up.
    "/pet/sellPet" to authed {
        val old = if (str("id").isEmpty()) null else pet(str("id")) ?: return@authed err("宠物不存在")
        val row = old ?: jsonOf("id" to store.nextId("pets", "id", 5001), "shopId" to me.s("shopId"))
            .also { store.table("pets").add(it) }
        for ((k, v) in params.entrySet()) if (k !in listOf("token", "saveFlag", "id", "shopId")) row.add(k, v.deepCopy())
        row.addProperty("state", if (int("saveFlag") == 2) 1 else 0)
        ok(row.s("id"), if (int("saveFlag") == 2) "上架成功" else "保存成功")
    },
    "/pet/lowerPet" to authed { petState(2, "下架成功") },
    "/pet/upperPet" to authed { petState(1, "上架成功") },
)
