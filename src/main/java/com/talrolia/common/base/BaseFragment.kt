/*
 * Gives every page a fixed order of hooks once its view exists, so widgets are found before
 * listeners and data code use them. Views passed to click report to onWidgetsClick. EventBus
 * registration only happens when registerEventBus is called, and onDestroy removes it.
 */
package com.talrolia.common.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus

/**
 * Base of every page: shows [bindLayout], then runs initWidgets, setListener, initData and
 * loadData; clicks registered with [click] reach [onWidgetsClick].
 */
abstract class BaseFragment : Fragment(), View.OnClickListener {

    /** The host screen, set by the page when it attaches. */
    @get:JvmName("hostActivity")
    @set:JvmName("hostActivity")
    lateinit var mContext: Activity

    /**
     * These are plain accessors for Java callers. Like any unset lateinit, getMContext throws if
     * mContext was never assigned.
     */
    fun getMContext(): Activity = mContext
    fun setMContext(context: Activity) { mContext = context }

    protected abstract fun bindLayout(): Int
    protected abstract fun initWidgets()
    protected abstract fun setListener()
    protected abstract fun onWidgetsClick(v: View)
    protected open fun initData() {}
    protected open fun loadData() {}
    open fun isLogin(): Boolean = false

    /**
     * A layout id of 0 returns no view. The framework then skips onViewCreated, so none of the
     * init hooks run.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (bindLayout() == 0) null else inflater.inflate(bindLayout(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWidgets()
        setListener()
        initData()
        loadData()
    }

    fun click(vararg views: View?) = views.forEach { it?.setOnClickListener(this) }

    @JvmName("clickArray")
    fun Array<out View?>.click() = click(*this)

    override fun onClick(v: View) = onWidgetsClick(v)

    fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistering only when registered lets pages that never called registerEventBus close
        // without error.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
