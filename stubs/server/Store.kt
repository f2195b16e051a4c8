// Stand-in for the pet shop's backend (no part of the app): the in-memory state of the replacement
// server. Loaded from seed.json beside it at each start, changed by the calls, never written back.
package shopserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.SecureRandom
import java.util.UUID

/** The seed's top-level object is the whole state: each list is a table of JSON rows. */
class Store(seedFile: File) {
    val db: JsonObject = JsonParser.parseString(seedFile.readText(Charsets.UTF_8)).asJsonObject
    /** Seed images, served under /files/. */
    val filesDir = File(seedFile.absoluteFile.parentFile, "files")
    /** Uploads, kept out of the project in a temp dir and served under /files/ too. */
    val uploadsDir: File by lazy { java.nio.file.Files.createTempDirectory("shop-uploads").toFile().apply { deleteOnExit() } }
    /** phone -> the last SMS code sent to it. */
    private val codes = HashMap<String, String>()
    private val random = SecureRandom()

    init {
        // Every shop carries every field ShopInfoEntity declares, seeded or not.
        val shops = table("shops")
        for (i in 0 until shops.size()) shops[i] = merged(SHOP_DEFAULTS, shops[i].asJsonObject)
    }

    fun table(name: String): JsonArray = db.getAsJsonArray(name) ?: JsonArray().also { db.add(name, it) }
    fun rows(name: String): List<JsonObject> = table(name).map { it.asJsonObject }
    fun find(name: String, key: String, value: String): JsonObject? = rows(name).firstOrNull { it.s(key) == value }
    /** Next numeric id of a table's key column, as the string the app's ids are. */
    fun nextId(name: String, key: String, first: Long = 1001): String =
        ((rows(name).mapNotNull { it.s(key).toLongOrNull() }.maxOrNull() ?: (first - 1)) + 1).toString()

    // ---- accounts, tokens, SMS codes ----
    fun account(token: String): JsonObject? = if (token.isEmpty()) null else find("accounts", "token", token)
    fun shopOf(account: JsonObject): JsonObject? = find("shops", "shopId", account.s("shopId"))
    /** One session per account: a new login ends the one before (the app's "请登录" relist). */
    fun newToken(account: JsonObject): String =
        UUID.randomUUID().toString().replace("-", "").also { account.addProperty("token", it) }

    fun sendCode(phone: String): String =
        (100000 + random.nextInt(900000)).toString().also { codes[phone] = it }
    /** True when [code] is the one last sent to [phone]; a matching code is used up. */
    fun takeCode(phone: String, code: String): Boolean =
        (code.isNotEmpty() && codes[phone] == code).also { if (it) codes.remove(phone) }

    fun newShop(shopId: String, fields: JsonObject = JsonObject()): JsonObject =
        merged(SHOP_DEFAULTS, fields).also { it.addProperty("shopId", shopId); table("shops").add(it) }

    companion object {
        /** The fields of ShopInfoEntity (and its nested models) with an empty shop's values. */
        val SHOP_DEFAULTS: JsonObject = JsonParser.parseString("""{
            "shopId":"-1","name":"","icon":"","hosptalflag":0,"storeType":2,"storeFlag":0,"followNum":0,
            "extensionDaySy":0.0,"extensionDayAdd":0.0,"todayOrderNum":0,"todayOrderPrice":0,"introduce":"",
            "lever":0.0,"shopStatus":0,"msgNoReadNum":0,"commonNoReadNum":0,"shopTel":"",
            "businessStartTime":"","businessEndTime":"","balance":"0.00","chargedBalance":"0.00",
            "todayFkNum":0,"platformNotice":"","newOrderFlag":1,"orderCancleFlag":1,"commentFlag":1,
            "promotionAward":"0","selfstate":0,"returnstate":0,"servicestate":0,"deliverstate":0,
            "citystate":0,"invoicestate":0,"recomondflag":0,
            "cityDistribution":{"state":0,"fee":0.0,"price":0.0,"citystate":0},
            "allopatryDistribution":{"carstate":0,"deliverstate":0,"carfee":0.0,"airstate":0,"airfee":0.0},
            "yourself":{"selfstate":0,"sex":0,"name":"","phone":"","aprovice":"","acity":"","aarea":"",
                        "worktime":"","workdate":"","aaddress":""}
        }""").asJsonObject

        /** A deep copy of [base] with [over]'s members laid on top (nested objects merged too). */
        fun merged(base: JsonObject, over: JsonObject): JsonObject = base.deepCopy().also { out ->
            for ((k, v) in over.entrySet()) {
                val b = out.get(k)
                out.add(k, if (b is JsonObject && v is JsonObject) merged(b, v) else v.deepCopy())
            }
        }
    }
}

/** A row's member as a string ("" when absent or not a plain value). */
fun JsonObject.s(key: String): String = get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
fun JsonObject.i(key: String): Int = s(key).toDoubleOrNull()?.toInt() ?: 0
fun jsonOf(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().also { o ->
    for ((k, v) in pairs) when (v) {
        null -> {}
        is JsonElement -> o.add(k, v)
        is Number -> o.addProperty(k, v)
        is Boolean -> o.addProperty(k, v)
        else -> o.addProperty(k, v.toString())
    }
}
