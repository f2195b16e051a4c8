/*
 * A base activity that caches the App instance and checks parsed responses for a forced logout.
 * Most other hooks only defer to BaseActivity or are empty, so subclasses fill them in. Screens
 * pass each parsed DataResult to relist. On the logout signal, relist clears the stored
 * credentials, closes all activities and opens the login screen.
 */
package com.talrolia.genjiao.localshop.activity.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.talrolia.common.base.BaseActivity
import com.talrolia.common.http.DataResult
import com.talrolia.common.utils.mid
import com.talrolia.common.utils.shopId
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.App
import com.talrolia.genjiao.localshop.activity.account.ActivityLogin
import pers.victor.ext.ActivityMgr
import pers.victor.ext.toast

/**
 *@des Activity 基类
 */
abstract class SrtBaseActivity:BaseActivity() {

    var app:App? = null

    /**
     * The property app already produces a JVM getter named getApp, so this function needs a
     * different JVM name to avoid a clash.
     */
    @JvmName("obtainApp")
    fun getApp() = app
    override fun onCreate(savedInstanceState: Bundle?) {
        // app is assigned before super.onCreate, so any override that super.onCreate reaches can
        // already read it.
        app = application as App
        super.onCreate(savedInstanceState)
    }

    override fun useTitleBar(): Boolean {
        return super.useTitleBar()
    }

    //沉浸状态栏，在使用状态栏的 activity 需要覆写此方法实现沉浸状态栏。
    override fun useStatusBar() {
        super.useStatusBar()
    }

    override fun bindLayout(): Int {
        return 0
    }

    override fun initData() {
        super.initData()
    }

    override fun initWidgets() {

    }

    override fun setListener() {

    }

    override fun onWidgetsClick(v: View) {

    }
    //判断登录状态
    fun relist(result: DataResult){
        // Only this exact pair of code and message triggers the logout. Every other result is left
        // to the caller.
        if (result.code == "4004001" && result.msg == "请登录"){
            toast("以在另一个设备上登录，请重新登录")
            // token, mid and shopId are cleared before the login screen starts, so it opens with
            // no stored credentials.
            token = ""
            mid = ""
            shopId = ""
            // finishAll runs before startActivity, so the new login screen is not among the
            // activities being closed.
            ActivityMgr.finishAll()
            startActivity(Intent(this,ActivityLogin::class.java))
        }
    }



}
