/*
 * Sets up the shop address screen's title and function button. loadingData runs once from initData
 * and again whenever a screen started with request code 1000 returns result code 2000.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View
import com.talrolia.common.http.DataResult
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity

class ActivityShopAddress : HeadBaseActivity() {

    override fun initWidgets() {
        super.initWidgets()
        setTitle("店铺地址")
        setFunctionVisibility(true)
        setFunctionTitle("完成")
    }

    override fun setListener() {
        super.setListener()
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {

        }
    }

    override fun initData() {
        super.initData()
        loadingData()
    }

    fun skinActivity(position: Int) {
        // Opens another instance of this same screen with request code 1000. When it returns
        // result code 2000, onActivityResult calls loadingData.
        val intent = Intent(this, ActivityShopAddress::class.java)
        startActivityForResult(intent, 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == 2000) {
            loadingData()
        }
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun bindLayout(): Int {
        return R.layout.activity_shop_address
    }

    private fun loadingData() {

    }

    private fun bindingDataToView(data: DataResult) {

    }

}
