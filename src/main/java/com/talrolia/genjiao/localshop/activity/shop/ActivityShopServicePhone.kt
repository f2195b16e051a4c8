/*
 * Shows the shop's customer service phone number, read from the "tel" extra of the starting intent
 * into tvTel, and offers a button that opens the modify screen. The button starts the modify
 * screen with request code 1000 and then finishes this one. onActivityResult calls loadingData,
 * which has no body, only for result code 2000.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View

import com.talrolia.common.http.DataResult
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity

import kotlinx.android.synthetic.main.activity_shop_service_phone.*

class ActivityShopServicePhone : HeadBaseActivity() {
    override fun initWidgets() {
        super.initWidgets()

        setTitle("客服电话")
    }

    override fun setListener() {
        super.setListener()
        click(btnMoify)
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {
            R.id.btnMoify -> {
                var intent = Intent().apply {
                    setClass(this@ActivityShopServicePhone, ActivityShopModifyServicePhone::class
                            .java)
                }
                startActivityForResult(intent, 1000)

                // Finishing right after the start removes this screen from the back stack, so
                // leaving the modify screen does not return here.
                finish()

            }
        }
    }

    override fun initData() {
        super.initData()
        // getStringExtra returns null when the extra is absent, which leaves tvTel showing no
        // text.
        tvTel.text = intent.getStringExtra("tel")
        loadingData()
    }

    override fun bindLayout(): Int = R.layout.activity_shop_service_phone

    override fun invasionStatusBar(): Boolean = true

    fun skinActivity(position: Int) {
        var intent = Intent(this@ActivityShopServicePhone, ActivityShopServicePhone::class.java)
        startActivityForResult(intent, 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == 2000) {
            loadingData()
        }
    }

    private fun loadingData() {

    }

    private fun bindingDataToView(data: DataResult) {

    }
}
