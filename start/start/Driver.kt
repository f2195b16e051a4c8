// The start's driver: plays Android's (the host's) part around the app under Robolectric and runs
// text commands on it (show, tap, type, back, wait, pick, shot, scan, launch). Used by AppStart and tests.
package start

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.hardware.Camera
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.view.Gravity
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrolia.common.http.client
import com.talrolia.genjiao.localshop.zxing.camera.CameraManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import shopserver.ShopServer
import shopserver.today
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.OutputStream
import java.io.PrintStream
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import javax.imageio.ImageIO

/** Each method prints what it does to System.out and returns that text (the server's console lines included). */
class Driver : Closeable {
    private class Screen(val ctl: ActivityController<Activity>, val caller: Activity?, val code: Int) {
        val act: Activity get() = ctl.get()
        var stopped = false
        var asked: Any? = null
    }
    private class Pending(val caller: Activity, val code: Int)

    private val app = RuntimeEnvironment.getApplication()
    val server = ShopServer()
    val port: Int = server.start()
    private val stack = mutableListOf<Screen>()
    private var anyAct: Activity? = null
    private var pending: Pending? = null
    private var toasts = ShadowToast.shownToastCount()
    /** Intents handed to other apps (dial, share, pick, ...), oldest first. */
    val outside = mutableListOf<Intent>()

    private val realOut = System.out
    private val captured = ByteArrayOutputStream()
    @Volatile private var depth = 0

    init {
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) { realOut.write(b); if (depth > 0) synchronized(captured) { captured.write(b) } }
            override fun write(b: ByteArray, off: Int, len: Int) {
                realOut.write(b, off, len); if (depth > 0) synchronized(captured) { captured.write(b, off, len) }
            }
            override fun flush() = realOut.flush()
        }, true, "UTF-8"))
        System.setProperty("shop.server", "http://127.0.0.1:$port")
        // The device's clock reads the server's day (shop.today, else the machine's date) at the machine's time.
        SystemClock.setCurrentTimeMillis(LocalDateTime.of(today(), LocalTime.now()).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
        // The host's media player: every sound the app loads (the scan beep) plays as a short clip.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200, 0) }
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions?.let { shadowOf(app).grantPermissions(*it) }
        println("(shop server at http://127.0.0.1:$port)")
        launch()
    }

    private fun capture(block: () -> Unit): String {
        val start = synchronized(captured) { captured.size() }
        depth++
        try { block() } finally { System.out.flush(); depth-- }
        val all = synchronized(captured) { captured.toByteArray().also { if (depth == 0) captured.reset() } }
        return String(all, start, all.size - start, Charsets.UTF_8)
    }

    /** The top activity of the stack that is not finishing. */
    fun current(): Activity? = stack.lastOrNull { !it.act.isFinishing }?.act

    /** Starts the manifest's launcher activity afresh (the screens left are finished first). */
    fun launch(): String = capture {
        // The app sits in the background a while (its delayed work runs) before it is started again.
        if (stack.isNotEmpty()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        stack.forEach { it.act.finish() }
        settle()
        pending = null
        val pm = app.packageManager
        val intent = pm.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val comp = intent.component ?: pm.resolveActivity(intent, 0)?.activityInfo?.let { ComponentName(it.packageName, it.name) }
        if (comp == null) println("(no launcher activity in the manifest)")
        else { push(Class.forName(comp.className), intent.setComponent(comp), null, -1); settle() }
    }

    /** Runs the main looper, waits for requests in flight and plays Android's part until nothing moves. */
    fun settle(): String = capture {
        val looper = shadowOf(Looper.getMainLooper())
        var polls = 0
        for (round in 1..200) {
            looper.idle()
            while (busy() && polls++ < 1500) Thread.sleep(10)
            if (busy()) return@capture println("(requests still running)")
            looper.idle()
            val moved = moveScreens()
            layoutAll()
            if (!moved && !busy() && looper.isIdle) return@capture
        }
        println("(the app did not settle)")
    }

    private fun busy() = client.dispatcher().let { it.runningCallsCount() + it.queuedCallsCount() } > 0

    private fun moveScreens(): Boolean {
        var moved = false
        val any = stack.lastOrNull()?.act ?: anyAct
        while (any != null) {
            val r = shadowOf(any).nextStartedActivityForResult ?: break
            moved = true
            started(r.intent, r.requestCode)
        }
        shadowOf(app).clearNextStartedActivities()
        for (s in stack.toList()) {
            val req = shadowOf(s.act).lastRequestedPermission
            if (req == null || req === s.asked) continue
            s.asked = req; moved = true
            val res = req.requestedPermissions.map { s.act.checkSelfPermission(it) }.toIntArray()
            println("(permissions asked: " + req.requestedPermissions.indices.joinToString { i ->
                req.requestedPermissions[i].substringAfterLast('.') + if (res[i] == PackageManager.PERMISSION_GRANTED) " granted" else " denied" } + ")")
            s.act.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, res)
        }
        val done = stack.filter { it.act.isFinishing }
        if (done.isEmpty()) return moved
        done.filter { !it.stopped }.forEach { it.ctl.pause() }
        stack.removeAll(done)
        val top = stack.lastOrNull()
        if (top != null && top.stopped) top.ctl.restart()
        for (s in done) {
            val c = s.caller
            if (s.code >= 0 && c != null && stack.any { it.act === c })
                result(c, s.code, shadowOf(s.act).resultCode, shadowOf(s.act).resultIntent)
        }
        if (top != null && top.stopped) { top.ctl.resume(); top.stopped = false }
        for (s in done) { if (!s.stopped) s.ctl.stop(); s.ctl.destroy() }
        return true
    }

    // By the request code remembered at the start: ShadowActivity.receiveResult, which looks the code up by
    // the intent, was seen to drop results for the app's own screens under SDK 35.
    @Suppress("DEPRECATION")
    private fun result(to: Activity, code: Int, resultCode: Int, data: Intent?) = shadowOf(to).callOnActivityResult(code, resultCode, data?.let(::copy))

    /** The intent as another screen gets it on a device: its extras copied through a Parcel, never shared. */
    private fun copy(intent: Intent): Intent {
        val p = Parcel.obtain()
        try {
            intent.writeToParcel(p, 0)
            p.setDataPosition(0)
            return Intent.CREATOR.createFromParcel(p).apply { setExtrasClassLoader(app.classLoader) }
        } finally { p.recycle() }
    }

    private fun started(intent: Intent, code: Int) {
        val caller = current() ?: stack.lastOrNull()?.act
        val comp = intent.component
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.let { ComponentName(it.packageName, it.name) }
        if (intent.action == "android.content.pm.action.REQUEST_PERMISSIONS") return   // answered below, as the user
        if (comp == null || comp.packageName != app.packageName) {
            outside += intent
            println("(started outside the app: ${describe(intent)})")
            val inner = if (intent.action == Intent.ACTION_CHOOSER) intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) else null
            val picks = listOf(Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK)
            if (caller != null && code >= 0 && (intent.action in picks || inner?.action in picks)) pending = Pending(caller, code)
            return
        }
        val cls = try { Class.forName(comp.className) } catch (e: ClassNotFoundException) { return println("(no class ${comp.className})") }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.forEach { it.act.finish() }
        else if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            val i = stack.indexOfFirst { it.act.javaClass == cls && !it.act.isFinishing }
            if (i >= 0) stack.drop(i).forEach { it.act.finish() }
        }
        push(cls, copy(intent), caller, code)
    }

    private fun push(cls: Class<*>, intent: Intent, caller: Activity?, code: Int) {
        stack.filter { !it.stopped && !it.act.isFinishing }.forEach { it.ctl.pause().stop(); it.stopped = true }
        @Suppress("UNCHECKED_CAST")
        val ctl = Robolectric.buildActivity(cls as Class<Activity>, intent)
        anyAct = ctl.get()
        ctl.setup()
        stack += Screen(ctl, caller, code)
        surfaces(ctl.get())
    }

    /** The device's part at a screen's start: its surfaces are created, and an opened camera offers the torch. */
    @Suppress("DEPRECATION")
    private fun surfaces(a: Activity) {
        val found = mutableListOf<SurfaceView>()
        visitAll(a.window.decorView, 0) { v, _, _ -> if (v is SurfaceView) found += v }
        for (sv in found) {
            val holder = shadowOf(sv).fakeSurfaceHolder
            holder.callbacks.toList().forEach { it.surfaceCreated(holder); it.surfaceChanged(holder, 0, sv.width, sv.height) }
        }
        camera()?.let { cam -> shadowOf(cam.parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH) }
    }

    /** The camera the scanner holds open, if any. */
    @Suppress("DEPRECATION")
    fun camera(): Camera? = try {
        CameraManager::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(CameraManager.get()) as Camera?
    } catch (e: IllegalStateException) { null }

    private fun describe(i: Intent): String {
        val inner = if (i.action == Intent.ACTION_CHOOSER) i.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) else null
        return listOfNotNull(i.action, i.dataString, i.type, i.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.toString(),
            i.getCharSequenceExtra(Intent.EXTRA_TEXT)?.let { "\"${flat(it)}\"" }, inner?.let { "-> " + describe(it) }).joinToString(" ")
    }

    // ---- looking at the screen

    private fun dialog(): Dialog? {
        val a = current()
        return ShadowDialog.getShownDialogs().lastOrNull { d -> d.isShowing && owner(d.context).let { it == null || it === a } }
    }

    private fun owner(c: Context?): Activity? {
        var x = c
        while (x is ContextWrapper) { if (x is Activity) return x; x = x.baseContext }
        return null
    }

    /** The content views to look at: the open dialog's first, then the current activity's. */
    private fun roots(): List<View> = listOfNotNull(dialog()?.window?.decorView, current()?.window?.decorView)
        .map { it.findViewById<View>(android.R.id.content) ?: it }

    private fun idName(v: View): String? =
        if (v.id > 0) try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { null } else null

    private fun cls(c: Class<*>): String = generateSequence(c) { it.superclass }.first { it.simpleName.isNotEmpty() }.simpleName

    private fun flat(s: CharSequence) = s.toString().replace("\n", "\\n")

    /** Calls fn on each visible view under root's children in tree order, with its depth and (for list rows) row number. */
    private fun visit(v: View, depth: Int, row: Int?, fn: (View, Int, Int?) -> Unit) {
        if (v.visibility != View.VISIBLE) return
        fn(v, depth, row)
        if (v !is ViewGroup) return
        val isList = v is RecyclerView || v is AdapterView<*>
        for (i in 0 until v.childCount) {
            val c = v.getChildAt(i)
            // Children laid out beside the parent's window (other ViewPager pages, closed drawers) are not seen.
            if (v.width > 0 && c.width > 0 && (c.x + c.width - v.scrollX <= 0 || c.x - v.scrollX >= v.width)) continue
            visit(c, if (isList || row != null) depth + 1 else depth, if (isList) rowOf(v, c, i) else null, fn)
        }
    }

    private fun visitAll(root: View, depth: Int, fn: (View, Int, Int?) -> Unit) {
        if (root is ViewGroup) for (i in 0 until root.childCount) visit(root.getChildAt(i), depth, null, fn)
    }

    private fun rowOf(list: ViewGroup, c: View, i: Int): Int = when (list) {
        is RecyclerView -> list.getChildAdapterPosition(c).let { if (it >= 0) it + 1 else i + 1 }
        is AdapterView<*> -> list.firstVisiblePosition + i + 1
        else -> i + 1
    }

    private fun views(): List<View> = mutableListOf<View>().also { out -> roots().forEach { visitAll(it, 0) { v, _, _ -> out += v } } }

    private fun line(v: View): String? {
        val text = (v as? TextView)?.text?.let { flat(it) }
        val name = idName(v) ?: return if (!text.isNullOrEmpty()) "- \"$text\"" else null
        val sb = StringBuilder("$name [${cls(v.javaClass)}]")
        if (text != null) sb.append(" \"$text\"")
        if (v is EditText && text.isNullOrEmpty() && !v.hint.isNullOrEmpty()) sb.append(" hint \"${flat(v.hint)}\"")
        if (v is CompoundButton) sb.append(if (v.isChecked) " checked" else " unchecked")
        if (!v.isEnabled) sb.append(" disabled")
        return sb.toString()
    }

    private fun url(v: View): String? = if (v is WebView) shadowOf(v).lastLoadedUrl else try {
        v.javaClass.getMethod("getUrl").takeIf { it.returnType == String::class.java }?.invoke(v) as String?
    } catch (e: Exception) { null }

    private fun texts(v: View): String = mutableListOf<String>().also { out ->
        visit(v, 0, null) { x, _, _ -> (x as? TextView)?.text?.let { if (it.isNotEmpty()) out += flat(it) } }
    }.joinToString(" ")

    /** The current screen: activity and title, the open dialog's views, the activity's views, a new toast, WebView URLs. */
    fun show(): String = capture {
        val a = current() ?: return@capture println("(no activity)")
        val titleId = app.resources.getIdentifier("tvTitle", "id", app.packageName)
        val title = (if (titleId != 0) a.findViewById<View>(titleId) as? TextView else null)?.text ?: a.title ?: ""
        println("${cls(a.javaClass)} \"${flat(title)}\"")
        val web = LinkedHashSet<String>()
        val pr = { v: View, depth: Int, row: Int? ->
            url(v)?.let { web += it }
            val l = line(v)
            if (row != null) println("  ".repeat(depth) + "#$row" + (l?.let { " $it" } ?: ""))
            else if (l != null) println("  ".repeat(depth) + l)
        }
        val d = dialog()
        if (d != null) { println("dialog: ${cls(d.javaClass)}"); visitAll(roots().first(), 1, pr) }
        visitAll(roots().last(), 0, pr)
        val count = ShadowToast.shownToastCount()
        if (count > toasts) {
            toasts = count
            println("toast: " + (ShadowToast.getTextOfLatestToast() ?: ShadowToast.getLatestToast()?.view?.let { texts(it) } ?: ""))
        }
        web.forEach { println("web: $it") }
    }

    // ---- acting

    /** Taps the n-th visible view with that id (dialog first); on a list (RecyclerView, AdapterView) taps its n-th row. */
    fun tap(id: String, n: Int = 1): String = capture {
        val hits = views().filter { idName(it) == id }
        val first = hits.firstOrNull()
        when {
            first is RecyclerView || first is AdapterView<*> -> tapRow(first as ViewGroup, n)
            n in 1..hits.size -> click(hits[n - 1])
            else -> println("no view $id" + if (n > 1) " #$n" else "")
        }
        settle()
    }

    private fun click(v: View) {
        if (!v.isEnabled) return println("${idName(v) ?: cls(v.javaClass)} is disabled")
        var t = v   // a touch lands on the nearest clickable ancestor
        while (!t.hasOnClickListeners() && (!t.isClickable || t is AdapterView<*>)) {
            val p = t.parent as? View ?: break
            if (p is AdapterView<*>) return itemClick(p, t)
            t = p
        }
        (if (t.hasOnClickListeners() || t.isClickable) t else v).performClick()
    }

    private fun itemClick(list: AdapterView<*>, row: View) {
        val pos = list.getPositionForView(row)
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos))
    }

    private fun rowView(list: ViewGroup, n: Int): View? =
        (0 until list.childCount).firstOrNull { rowOf(list, list.getChildAt(it), it) == n }?.let { list.getChildAt(it) }

    private fun tapRow(list: ViewGroup, n: Int) {
        var row = rowView(list, n)
        if (row == null && n >= 1) {   // scroll the row into the list
            when (list) {
                is RecyclerView -> if (n <= (list.adapter?.itemCount ?: 0)) list.scrollToPosition(n - 1)
                is AdapterView<*> -> if (n <= list.count) list.setSelection(n - 1)
            }
            layoutAll()
            row = rowView(list, n)
        }
        when {
            row == null -> println("no row $n in ${idName(list)}")
            list is AdapterView<*> -> itemClick(list, row)
            else -> row.performClick()
        }
    }

    /** Sets the text of the n-th visible EditText with that id (dialog first). */
    fun type(id: String, text: String, n: Int = 1): String = capture {
        when (val v = views().filter { idName(it) == id }.getOrNull(n - 1)) {
            null -> println("no view $id" + if (n > 1) " #$n" else "")
            !is EditText -> println("$id is no EditText")
            else -> {
                // A field whose focus went at once (a DatePicker drops it when the field left commits) is tapped again.
                v.requestFocus(); if (!v.isFocused) v.requestFocus()
                v.setText(text); v.setSelection(v.text.length)
            }
        }
        settle()
    }

    /** Back: cancels a pending pick, else closes the open dialog, else the BACK key to the current activity. */
    fun back(): String = capture {
        val p = pending
        val d = dialog()
        val a = current()
        when {
            p != null -> { pending = null; println("(pick cancelled)"); result(p.caller, p.code, Activity.RESULT_CANCELED, null) }
            d != null -> d.onBackPressed()
            a != null -> {
                a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            }
            else -> println("(no activity)")
        }
        settle()
    }

    /** Advances the clock by ms (in steps of 100 ms, playing Android's part between steps). */
    fun waitMs(ms: Long): String = capture {
        var left = ms
        while (left > 0) {
            val step = minOf(left, 100L)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            left -= step
            settle()
        }
    }

    /** Answers the pending image pick with that file. */
    fun pick(path: String): String = capture {
        val p = pending ?: return@capture println("(no image pick is pending)")
        pending = null
        val f = File(path).absoluteFile
        if (!f.isFile) println("(no file $f; handed on anyway)")
        result(p.caller, p.code, Activity.RESULT_OK, Intent().setData(Uri.fromFile(f)))
        settle()
    }

    /** The camera's part: the image, centred on a white frame of the preview size, goes as an NV21 frame to the preview callback. */
    @Suppress("DEPRECATION")
    fun scan(path: String): String = capture {
        val cam = camera() ?: return@capture println("(no camera is open)")
        val img = ImageIO.read(File(path)) ?: return@capture println("(no image in $path)")
        val size = cam.parameters.previewSize
        val (w, h) = size.width to size.height
        val k = maxOf(1.0, img.width.toDouble() / w, img.height.toDouble() / h)
        val (iw, ih) = (img.width / k).toInt() to (img.height / k).toInt()
        val frame = ByteArray(w * h * 3 / 2) { 128.toByte() }
        for (y in 0 until h) for (x in 0 until w) {
            val (ix, iy) = x - (w - iw) / 2 to y - (h - ih) / 2
            val rgb = if (ix in 0 until iw && iy in 0 until ih) img.getRGB((ix * k).toInt(), (iy * k).toInt()) else -1
            frame[y * w + x] = (((rgb shr 16 and 255) * 299 + (rgb shr 8 and 255) * 587 + (rgb and 255) * 114) / 1000).toByte()
        }
        shadowOf(cam).invokePreviewCallback(frame)
        ShadowLooper.getAllLoopers().filter { it.thread.name == "zxing-decode" }.forEach { shadowOf(it).idle() }
        settle()
    }

    /** Saves a PNG of the current activity (and the open dialog on top). Needs GraphicsMode NATIVE. */
    fun shot(path: String): String = capture {
        val a = current() ?: return@capture println("(no activity)")
        layoutAll()
        val decor = a.window.decorView
        if (decor.width <= 0 || decor.height <= 0) return@capture println("(nothing laid out yet)")
        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        decor.draw(canvas)
        dialog()?.window?.let { w ->
            val dv = w.decorView
            val lp = w.attributes
            if (lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
            val y = when (lp.gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.TOP -> 0
                Gravity.BOTTOM -> bmp.height - dv.height
                else -> (bmp.height - dv.height) / 2
            }
            canvas.save(); canvas.translate(((bmp.width - dv.width) / 2).toFloat(), y.toFloat()); dv.draw(canvas); canvas.restore()
        }
        val f = File(path).absoluteFile
        f.parentFile?.mkdirs()
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("(screenshot $f)")
    }

    /** Lays out the current activity and the open dialog now (Robolectric's frames wait for the clock). */
    private fun layoutAll() {
        current()?.let { relayout(it.window.decorView, true) }
        dialog()?.window?.let { relayout(it.decorView, false) }
    }

    private fun relayout(root: View, fill: Boolean) {
        fun force(v: View) { v.forceLayout(); if (v is ViewGroup) for (i in 0 until v.childCount) force(v.getChildAt(i)) }
        force(root)
        val dm = root.resources.displayMetrics
        val lp = root.layoutParams
        fun spec(p: Int?, cur: Int, max: Int) = when {
            fill -> MeasureSpec.makeMeasureSpec(if (cur > 0) cur else max, MeasureSpec.EXACTLY)
            p == ViewGroup.LayoutParams.MATCH_PARENT -> MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY)
            p != null && p > 0 -> MeasureSpec.makeMeasureSpec(p, MeasureSpec.EXACTLY)
            else -> MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST)
        }
        root.measure(spec(lp?.width, root.width, dm.widthPixels), spec(lp?.height, root.height, dm.heightPixels))
        root.layout(root.left, root.top, root.left + root.measuredWidth, root.top + root.measuredHeight)
    }

    // ---- commands

    /** Runs one command line and returns its output (echoed as "> line" first). */
    fun run(line: String): String = capture {
        val t = line.trim()
        if (t.isEmpty() || t.startsWith("#")) return@capture
        println("> $t")
        val w = t.split(Regex("\\s+"), 3)
        val rest = t.substring(w[0].length).trim()
        val usage = { println("usage: show | tap <id> [n] | type <id> [n] <text> | back | wait <ms> | pick <file> | shot <file.png> | scan <file> | launch") }
        try {
            when (w[0]) {
                "show" -> show()
                "tap" -> { val n = w.getOrNull(2)?.toIntOrNull(); if (w.size < 2 || (w.size > 2 && n == null)) usage() else tap(w[1], n ?: 1) }
                // type <id> <n> <text>: a number followed by more text picks the n-th field with that id.
                "type" -> {
                    val more = w.getOrNull(2)?.split(Regex("\\s+"), 2)
                    val n = more?.takeIf { it.size == 2 }?.get(0)?.toIntOrNull()
                    if (w.size < 2) usage() else if (n == null) type(w[1], w.getOrElse(2) { "" }) else type(w[1], more!![1], n)
                }
                "back" -> back()
                "wait" -> { val ms = rest.toLongOrNull(); if (ms == null) usage() else waitMs(ms) }
                "pick" -> if (rest.isEmpty()) usage() else pick(rest)
                "shot" -> if (rest.isEmpty()) usage() else shot(rest)
                "scan" -> if (rest.isEmpty()) usage() else scan(rest)
                "launch" -> launch()
                else -> usage()
            }
        } catch (e: Throwable) {
            var c: Throwable? = e
            while (c != null) { println("error: $c"); c.stackTrace.take(6).forEach { println("    at $it") }; c = c.cause }
        }
    }

    /** Stops the server replacement. */
    override fun close() {
        try { server.stop() } finally { System.clearProperty("shop.server"); System.setOut(realOut) }
    }
}
