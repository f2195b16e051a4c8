/*
 * Gives every screen the same start-up and tear-down around its subclass hooks. onCreate registers
 * the activity with ActivityMgr, optionally extends the window under a transparent status bar,
 * sets the layout and then calls the hooks. Views passed to click report to onClick and from there
 * to onWidgetsClick, so one method handles all of a screen's taps. onDestroy undoes what the
 * helpers set up: it closes the loading dialog, drops any EventBus registration and removes the
 * activity from ActivityMgr.
 */
package com.talrolia.common.base

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import org.greenrobot.eventbus.EventBus
import pers.victor.ext.ActivityMgr

/**
 * Base of every screen: onCreate shows [bindLayout] and runs initWidgets, setListener and
 * initData in that order; clicks registered with [click] reach [onWidgetsClick].
 */
abstract class BaseActivity : AppCompatActivity(), View.OnClickListener {

    private var loadingDialog: Dialog? = null

    protected abstract fun bindLayout(): Int
    protected abstract fun initWidgets()
    protected abstract fun setListener()
    protected abstract fun onWidgetsClick(v: View)
    protected open fun initData() {}

    /** True draws the screen under a transparent status bar. */
    protected open fun invasionStatusBar(): Boolean = false
    protected open fun useTitleBar(): Boolean = false
    protected open fun useStatusBar() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityMgr.add(this)
        if (invasionStatusBar()) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        }
        useStatusBar()
        // A layout id of 0 skips setContentView, so a subclass that returns 0 has to set its own
        // content before initWidgets looks up views.
        if (bindLayout() != 0) setContentView(bindLayout())
        initWidgets()
        setListener()
        initData()
    }

    /**
     * Null entries are skipped, so views that may be absent can be passed as they are.
     */
    fun click(vararg views: View?) = views.forEach { it?.setOnClickListener(this) }

    @JvmName("clickArray")
    fun Array<out View?>.click() = click(*this)

    override fun onClick(v: View) = onWidgetsClick(v)

    fun registerEventBus() {
        // The isRegistered check makes repeated calls harmless, because EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    fun showLoadingDialog() {
        // One dialog is created per screen and reused, so repeated calls show the same spinner
        // instead of stacking new dialogs.
        val dialog = loadingDialog ?: Dialog(this).apply { setContentView(ProgressBar(context)) }
        loadingDialog = dialog
        dialog.show()
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        // The dialog is closed before the activity is destroyed so that it does not outlive its
        // window.
        dismissLoadingDialog()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        ActivityMgr.remove(this)
        super.onDestroy()
    }
}
