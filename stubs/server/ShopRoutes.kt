// Stand-in for the shop's backend (no part of the app): the shop's profile and settings, its
// customer-service phone, notices and photos, and the common image upload (multipart, stored in a
// temp dir and served under /files/).
package shopserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.File
import java.time.LocalDateTime
import java.util.UUID

/** Stores the file parts of a multipart body among the uploads; their /files/ paths. */
private fun Call.upload(): List<String> {
    val raw = ex.getAttribute("body") as? ByteArray ?: return emptyList()
    val boundary = ex.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=", "").trim('"')
    if (boundary.isEmpty()) return emptyList()
    return String(raw, Charsets.ISO_8859_1).split("--$boundary").mapNotNull { part ->   // one char a byte
        val name = Regex("filename=\"([^\"]*)\"").find(part.substringBefore("\r\n\r\n"))?.groupValues?.get(1)
            ?: return@mapNotNull null
        val ext = name.substringAfterLast('.', "").lowercase().filter { it.isLetterOrDigit() }.ifEmpty { "jpg" }
        val file = File(store.uploadsDir, UUID.randomUUID().toString().replace("-", "") + "." + ext).apply { deleteOnExit() }
        file.writeBytes(part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        "/files/" + file.name
    }
}

private fun Call.images() = store.rows("shopImages").filter { it.s("shopId") == me.s("shopId") }
private fun Call.notice() = shopRows("notices", "pubdate").firstOrNull { it.s("id") == str("noticeId") }

/** BaseInfoEntity of the caller's shop: its row, the newest notice, the account's certification. */
private fun Call.baseInfo() = JsonObject().also { o ->
    for (k in listOf("shopId", "name", "icon", "introduce", "shopTel", "businessStartTime", "businessEndTime",
        "shopProvince", "shopCity", "shopArea", "shopAddress", "shopLatitude", "shopLongitude", "categoryName"))
        o.addProperty(k, shop.s(k))
    o.addProperty("noticeMsg", shopRows("notices", "pubdate").firstOrNull()?.s("title") ?: "")
    o.addProperty("categoryId", shop.i("categoryId"))
    o.addProperty("gjAuthStatus", me.i("authStatus"))
    o.addProperty("gjfwbz", shop.i("servicestate"))
    o.addProperty("gjthbz", shop.i("returnstate"))
    o.add("images", JsonArray().also { a -> images().forEach(a::add) })
}

internal fun shopGroup(): Map<String, Route> = mapOf(
    "/manage/baseInfo" to authed { ok(baseInfo()) },
    // Stored addresses of this server's files are kept as /files/ paths.
    "/manage/shopSetting" to authed {
        for (k in listOf("icon", "shopTel", "businessStartTime", "businessEndTime"))
            if (has(k)) shop.addProperty(k, str(k).replace(Regex("^https?://[^/]+(?=/files/)"), ""))
        ok("", "保存成功")
    },
    "/manage/updateTel" to authed {
        val tel = str("tel").trim()
        when {
            !PHONE.matches(tel) -> return@authed err("请输入有效手机号")
            !store.takeCode(tel, str("authCode").trim()) -> return@authed err("验证码错误")
        }
        shop.addProperty("shopTel", tel)
        ok("", "修改成功")
    },
    "/notice/noticeList" to authed { ok(page(shopRows("notices", "pubdate"))) },
    "/notice/addNotice" to authed {
        store.table("notices").add(jsonOf("id" to store.nextId("notices", "id"), "shopId" to me.s("shopId"),
            "title" to str("title"), "des" to str("des"), "pubdate" to LocalDateTime.now().format(TIME),
            "views" to 0))
        ok("", "发布成功")
    },
    "/notice/editNotice" to authed {
        val n = notice() ?: return@authed err("公告不存在")
        n.addProperty("title", str("title"))
        n.addProperty("des", str("des"))
        ok("", "修改成功")
    },
    "/notice/removeNotice" to authed {
        store.table("notices").remove(notice() ?: return@authed err("公告不存在"))
        ok("", "删除成功")
    },
    "/manage/shopImages" to authed { ok(images()) },
    "/manage/addShopImages" to authed {
        val added = upload().map {
            jsonOf("id" to store.nextId("shopImages", "id"), "shopId" to me.s("shopId"), "imgUrl" to it)
                .also { row -> store.table("shopImages").add(row) }
        }
        if (added.isEmpty()) err("请选择图片") else ok(added, "上传成功")
    },
    "/manage/removeShopImage" to authed {
        store.table("shopImages").remove(images().firstOrNull { it.s("id") == str("imgId") }
            ?: return@authed err("图片不存在"))
        ok("", "删除成功")
    },
    "/common/uploadImage" to authed { upload().firstOrNull()?.let { ok(it, "上传成功") } ?: err("请选择图片") },
)
