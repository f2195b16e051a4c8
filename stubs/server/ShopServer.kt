// Stand-in for the pet shop's backend (no part of the app): a small HTTP server on 127.0.0.1 that
// answers the app's ServiceUrl paths (POST JSON or GET query) with {status, msg, code, data},
// computed from the in-memory Store. Endpoint groups are tables of path -> handler below.
package shopserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.format.DateTimeFormatter

private val gson = GsonBuilder().disableHtmlEscaping().create()
const val PAGE_SIZE = 10
const val LOGIN_CODE = "4004001"

/** What a handler answers; built with [ok] and [err]. */
class Reply(val json: JsonObject)

fun ok(data: Any? = "", msg: String = "成功"): Reply = Reply(jsonOf("status" to "ok", "msg" to msg, "code" to "0",
    "data" to (data as? JsonElement ?: gson.toJsonTree(data))))
fun err(msg: String, code: String = "1"): Reply = Reply(jsonOf("status" to "error", "msg" to msg, "code" to code))
fun needLogin(): Reply = err("请登录", LOGIN_CODE)

/** One call: its parameters (query merged with the body), the state, and the account its token names. */
class Call(val ex: HttpExchange, val params: JsonObject, val store: Store) {
    /** Set before an authed handler runs. */
    lateinit var me: JsonObject
    val shop: JsonObject get() = store.shopOf(me) ?: store.newShop(me.s("shopId"))

    fun has(name: String) = params.has(name) && !params[name].isJsonNull
    fun str(name: String, def: String = ""): String = params[name]?.let {
        when { it.isJsonNull -> def; it.isJsonPrimitive -> it.asString; else -> it.toString() } } ?: def
    fun int(name: String, def: Int = 0): Int = str(name).trim().toDoubleOrNull()?.toInt() ?: def
    fun dbl(name: String, def: Double = 0.0): Double = str(name).trim().toDoubleOrNull() ?: def
    /** A list parameter (a JSON array, or a comma-joined string). */
    fun list(name: String): List<String> = params[name]?.let { e ->
        if (e.isJsonArray) e.asJsonArray.map { if (it.isJsonPrimitive) it.asString else it.toString() }
        else str(name).split(',').map { it.trim() }.filter { it.isNotEmpty() } } ?: emptyList()
    /** Rows of page `page` (1-based, [PAGE_SIZE] a page). */
    fun <T> page(rows: List<T>): List<T> = rows.drop((maxOf(1, int("page", 1)) - 1) * PAGE_SIZE).take(PAGE_SIZE)
}

/** A path's handler, and whether it needs a live token. */
class Route(val authed: Boolean, val handle: Call.() -> Reply)
internal fun open(h: Call.() -> Reply) = Route(false, h)
internal fun authed(h: Call.() -> Reply) = Route(true, h)

/** "Today": the clock's day, or the JVM property shop.today (yyyy-MM-dd), e.g. the seed's 2026-12-17. */
internal fun today(): LocalDate = System.getProperty("shop.today")?.let(LocalDate::parse) ?: LocalDate.now()
/** How the rows write a moment, e.g. "2026-12-17 16:20:00". */
internal val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

internal val PHONE = Regex("^1\\d{10}$")

// ---------------------------------------------------------------- account: login, logout
private fun accountGroup(): Map<String, Route> = mapOf(
    "/account/login" to open {
        val acc = store.find("accounts", "phone", str("phone").trim())
        if (acc == null || acc.s("pwd") != str("pwd")) return@open err("账号或密码错误")
        val token = store.newToken(acc)
        ok(jsonOf("mid" to acc.s("mid"), "token" to token, "authStatus" to acc.i("authStatus"),
            "shopId" to acc.s("shopId")), "登录成功")
    },
    // An unknown token is already logged out, so this never asks to log in.
    "/account/exitLogin" to open {
        store.account(str("token"))?.remove("token")
        ok("", "退出成功")
    },
)

// ---------------------------------------------------------------- common: SMS codes, cached lists
private fun commonGroup(): Map<String, Route> = mapOf(
    "/common/authCode" to open {
        val phone = str("phone").trim()
        if (!PHONE.matches(phone)) return@open err("请输入有效手机号")
        println("SMS to $phone: ${store.sendCode(phone)}")
        ok(60, "验证码已发送")
    },
    "/common/cacheData" to open {
        val data = store.db.getAsJsonObject("cacheData")?.deepCopy() ?: JsonObject()
        for (k in listOf("brands", "categorys", "lables", "catCategorys", "dogCategorys", "oddCategorys"))
            if (!data.has(k)) data.add(k, JsonArray())
        ok(data)
    },
)

// ---------------------------------------------------------------- stationed: a new merchant signs up
private fun stationedGroup(): Map<String, Route> = mapOf(
    "/stationed/authAccount" to open {
        val phone = str("phone").trim()
        when {
            !PHONE.matches(phone) -> return@open err("请输入有效手机号")
            str("pwd").length < 6 -> return@open err("密码不能少于6位")
            store.find("accounts", "phone", phone) != null -> return@open err("该手机号已注册，请直接登录")
            !store.takeCode(phone, str("authCode").trim()) -> return@open err("验证码错误")
        }
        val shopId = store.nextId("shops", "shopId", 2001)
        store.newShop(shopId, jsonOf("storeType" to int("shopType", 2), "shopTel" to phone))
        val acc = jsonOf("mid" to store.nextId("accounts", "mid"), "phone" to phone, "pwd" to str("pwd"),
            "authStatus" to 0, "shopId" to shopId)
        store.table("accounts").add(acc)
        ok(jsonOf("authStatus" to 0, "token" to store.newToken(acc), "shopId" to shopId), "注册成功")
    },
)

// ---------------------------------------------------------------- manage: the shop
private fun manageGroup(): Map<String, Route> = mapOf(
    // The figures beside the dashboard's tiles are counted as the screens they open count them; the
    // platform notice line is the platform's newest notice.
    "/manage/shopInfo" to authed {
        ok(Store.merged(shop, dashboardFigures()).apply {
            addProperty("platformNotice", store.rows("platformNotices").maxByOrNull { it.s("msgTime") }?.s("title") ?: "")
        })
    },
)

// ---------------------------------------------------------------- rows of the caller's shop (for the groups' files)
/** The shop's rows of [table], newest first by [timeKey]. */
internal fun Call.shopRows(table: String, timeKey: String) =
    store.rows(table).filter { it.s("shopId") == me.s("shopId") }.sortedByDescending { it.s(timeKey) }

/** Every path the server answers; a new group (in a file of its own) is one more line here. */
private val ROUTES: Map<String, Route> = listOf(
    accountGroup(),
    commonGroup(),
    stationedGroup(),
    manageGroup(),
    homeGroup(),
    moneyGroup(),
    dashboardGroup(),
    accountSettingsGroup(),
    cardGroup(),
    shopGroup(),
    tradeGroup(),
    purchaseGroup(),
    couponGroup(),
    figuresGroup(),
    petGroup(),
    goodsGroup(),
).reduce { all, group -> all + group }

class ShopServer(private val seedFile: File = File("stubs/server/seed.json")) {
    private var server: HttpServer? = null
    lateinit var store: Store
    val port: Int get() = server?.address?.port ?: -1

    /** Loads the seed, binds 127.0.0.1 on a free port, starts; returns the port. */
    fun start(): Int {
        store = Store(seedFile)
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        s.createContext("/") { ex ->
            try { serve(ex) } catch (e: Exception) {
                e.printStackTrace(); runCatching { send(ex, 500, err("服务器错误: $e").json) }
            } finally { ex.close() }
        }
        s.start()
        server = s
        return port
    }

    fun stop() { server?.stop(0); server = null }

    private fun serve(ex: HttpExchange) {
        val path = ex.requestURI.path.trimEnd('/')
        if (path.startsWith("/files/")) return sendFile(ex, path.removePrefix("/files/"))
        val route = ROUTES[path] ?: return send(ex, 404, err("接口不存在: $path", "404").json)
        val call = Call(ex, params(ex), store)
        val reply = synchronized(store) {
            val acc = if (route.authed) store.account(call.str("token")) else null
            if (route.authed && acc == null) needLogin() else { if (acc != null) call.me = acc; route.handle(call) }
        }
        val host = ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:$port"
        send(ex, 200, absolute(reply.json, "http://$host") as JsonObject)
    }

    /** Query parameters, then the body's (JSON object or url-encoded form) over them. */
    private fun params(ex: HttpExchange): JsonObject {
        val out = JsonObject()
        fun form(s: String?) = s?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val kv = it.split('=', limit = 2)
            out.addProperty(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8"))
        }
        form(ex.requestURI.rawQuery)
        val raw = ex.requestBody.readBytes().also { ex.setAttribute("body", it) }   // multipart uploads read it again
        val body = raw.toString(Charsets.UTF_8).trim()
        val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        when {
            body.startsWith("{") -> runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()
                ?.entrySet()?.forEach { (k, v) -> out.add(k, v) }
            type.contains("x-www-form-urlencoded") -> form(body)
        }
        return out
    }

    /** Stored file paths ("/files/x.png") become addresses on this server as the caller reached it. */
    private fun absolute(e: JsonElement, base: String): JsonElement = when {
        e is JsonObject -> JsonObject().also { o -> e.entrySet().forEach { (k, v) -> o.add(k, absolute(v, base)) } }
        e is JsonArray -> JsonArray().also { a -> e.forEach { a.add(absolute(it, base)) } }
        e is JsonPrimitive && e.isString && e.asString.startsWith("/files/") -> JsonPrimitive(base + e.asString)
        else -> e
    }

    private fun send(ex: HttpExchange, status: Int, json: JsonObject) {
        val bytes = gson.toJson(json).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun sendFile(ex: HttpExchange, name: String) {
        val f = File(store.filesDir, name).takeIf { it.isFile } ?: File(store.uploadsDir, name)
        if (name.contains("..") || name.contains('/') || !f.isFile) return send(ex, 404, err("文件不存在", "404").json)
        val type = when (f.extension.lowercase()) {
            "png" -> "image/png"; "jpg", "jpeg" -> "image/jpeg"; "gif" -> "image/gif"; else -> "application/octet-stream"
        }
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(200, f.length())
        ex.responseBody.use { out -> f.inputStream().use { it.copyTo(out) } }
    }
}
