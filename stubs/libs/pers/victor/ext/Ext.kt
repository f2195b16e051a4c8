// Stand-in for pers.victor.ext (Kotlin extension kit): only the members this app calls.
package pers.victor.ext

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

/** Holds the application context; the app's App calls `Ext.init(this)` in onCreate. */
object Ext {
    lateinit var ctx: Application
    fun init(app: Application) {
        ctx = app
    }
}

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** Shows [msg] as a short toast; from any thread (off the main thread it is posted there). A null shows nothing. */
fun toast(msg: Any?) {
    val text = msg?.toString() ?: return
    if (Looper.myLooper() == Looper.getMainLooper()) Toast.makeText(Ext.ctx, text, Toast.LENGTH_SHORT).show()
    else mainHandler.post { Toast.makeText(Ext.ctx, text, Toast.LENGTH_SHORT).show() }
}

/** `"text".toast()` form. */
@JvmName("toastSelf")
fun Any?.toast() = toast(this)

fun View.click(block: (View) -> Unit) = setOnClickListener { block(it) }

/** Inflates a layout with the dialog's own (themed) context, for the dialog's content view. */
fun Dialog.inflate(layoutId: Int): View = LayoutInflater.from(context).inflate(layoutId, null)

/** The live activities; BaseActivity adds itself in onCreate and removes itself in onDestroy. */
object ActivityMgr {
    private val list = ArrayList<Activity>()

    fun add(activity: Activity) {
        if (activity !in list) list.add(activity)
    }

    fun remove(activity: Activity) {
        list.remove(activity)
    }

    /** A copy, so callers may finish activities while iterating. */
    fun activities(): List<Activity> = ArrayList(list)

    fun finishAll() = activities().forEach { it.finish() }
}
