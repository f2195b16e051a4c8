/*
 * Sends HTTP requests through one shared OkHttp client. http applies the init block to an
 * HttpRequest, build turns it into an OkHttp Request, and the call is enqueued. The reply is read
 * on OkHttp's worker thread, then success or fail is posted to the main looper, so handlers may
 * touch views. A non-2xx status reaches fail with its code, and a transport error reaches fail
 * with -1. The body text is passed on unparsed for callers to decode.
 */
package com.talrolia.common.http

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

enum class HttpType { GET, POST }

/**
 * The client is shared by every request so connections and threads are pooled.
 */
val client: OkHttpClient = OkHttpClient.Builder()
    .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
private val JSON = MediaType.parse("application/json; charset=utf-8")

/**
 * One request: POST sends [body] as JSON, GET puts it in the query; with [filePath] ("&"-joined
 * paths) the files go as multipart parts named [fileName]. Callbacks run on the main thread.
 */
class HttpRequest<T> {
    var url: String = ""
    var httpType: HttpType = HttpType.POST
    var body: Map<*, *>? = null
    var filePath: String? = null
    var fileName: String = "file"
    // The default no-op handlers mean a request without success or fail silently drops that
    // outcome.
    internal var onSuccess: (String) -> Unit = {}
    internal var onFail: (FailureBean) -> Unit = {}

    fun success(block: (String) -> Unit) { onSuccess = block }
    fun fail(block: (FailureBean) -> Unit) { onFail = block }
}

fun http(init: HttpRequest<Any>.() -> Unit) = http<Any>(init)

@JvmName("httpOf")
fun <T> http(init: HttpRequest<T>.() -> Unit) {
    val request = HttpRequest<T>().apply(init)
    client.newCall(build(request)).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            mainHandler.post { request.onFail(FailureBean(-1, "网络连接失败")) }
        }

        override fun onResponse(call: Call, response: Response) {
            // The body is read here, off the main thread, because string() blocks and can be
            // consumed only once.
            val text = response.body()?.string() ?: ""
            val code = response.code()
            mainHandler.post {
                if (response.isSuccessful) request.onSuccess(text) else request.onFail(FailureBean(code, "服务器错误 $code"))
            }
        }
    })
}

/** The setting `shop.server` (scheme and host) takes the place of the address's own. */
private fun address(url: String): HttpUrl {
    val parsed = HttpUrl.get(url)
    val server = System.getProperty("shop.server")?.takeIf { it.isNotEmpty() } ?: return parsed
    val target = HttpUrl.get(server)
    return parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build()
}

private fun <T> build(request: HttpRequest<T>): Request {
    val url = address(request.url)
    val params = request.body ?: emptyMap<Any, Any>()
    if (request.httpType == HttpType.GET) {
        val builder = url.newBuilder()
        // For GET, null values become empty query values.
        params.forEach { (k, v) -> builder.addQueryParameter(k.toString(), v?.toString() ?: "") }
        return Request.Builder().url(builder.build()).get().build()
    }
    // For example, "/a.jpg&/b.jpg" gives two file parts that share the name fileName. Empty pieces
    // from a stray & are dropped.
    val files = request.filePath?.split("&")?.filter { it.isNotEmpty() }.orEmpty()
    // Without files the map is sent as JSON. With files, every value is flattened to a string form
    // field next to the image parts.
    val body = if (files.isEmpty()) RequestBody.create(JSON, Gson().toJson(params)) else {
        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
        params.forEach { (k, v) -> multipart.addFormDataPart(k.toString(), v?.toString() ?: "") }
        files.map(::File).forEach {
            multipart.addFormDataPart(request.fileName, it.name, RequestBody.create(MediaType.parse("image/*"), it))
        }
        multipart.build()
    }
    return Request.Builder().url(url).post(body).build()
}
