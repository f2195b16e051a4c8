/*
 * Splash screen that waits one second after initData, then routes by the stored token and
 * finishes. A token of "login", empty or null opens ActivityLogin, and any other value opens
 * MainActivity. checkLocation asks for camera, phone, storage and location permissions through
 * EasyPermissions when any is missing. onActivityResult repeats the routing when request 1000, the
 * code skinActivity uses, returns result 2000.
 */
package com.talrolia.genjiao.localshop.activity

import android.Manifest
import android.content.Intent
import android.os.Handler
import android.view.View

import com.talrolia.common.http.DataResult
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.MainActivity
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.account.ActivityLogin
import com.talrolia.genjiao.localshop.activity.base.SrtBaseActivity

import pub.devrel.easypermissions.EasyPermissions

/**
 * 启动界面
 */
class ActivityStartup : SrtBaseActivity() {

    override fun bindLayout(): Int = R.layout.activity_startup

    override fun invasionStatusBar() = true

    override fun initWidgets() {
        super.initWidgets()
        setTitle("启动界面")
    }

    fun checkLocation() {
        try {
            val perms = arrayOf(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.LOCATION_HARDWARE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE)
            // The request is made only if at least one listed permission is missing, and 3000
            // identifies its reply.
            if (!EasyPermissions.hasPermissions(this, *perms)) {
                EasyPermissions.requestPermissions(
                        this, "授权能后方可使用，谢谢。", 3000, *perms
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setListener() {
        super.setListener()
    }

    /**
     * onWidgetsClick
     * @param v View
     */
    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
    }

    override fun initData() {
        super.initData()
        loadingData()
    }

    /**
     * 加载数据
     */
    private fun loadingData() {
        // The handler posts to this thread's looper, so the routing runs on the main thread 1000
        // ms later.
        Handler().postDelayed({
            // The value "login" counts as logged out, the same as an empty or null token.
            if (token == "login" || token == "" || token == null) {
                startActivity(Intent(this, ActivityLogin::class.java))
            } else {
                startActivity(Intent(this, MainActivity::class.java))
            }
            // Finishing here keeps Back from returning to the splash screen.
            finish()
        }, 1000)

    }

    fun skinActivity(position: Int) {
        val intent = Intent(this, ActivityStartup::class.java)
        startActivityForResult(intent, 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // For example, request 1000 ending with result 2000 routes again, and any other result
            // is ignored.
            1000 -> if (resultCode == 2000) loadingData()
        }
    }

    /**
     * bindingDataToView
     * @param data DataResult
     */
    private fun bindingDataToView(data: DataResult) {

    }
}
