/*
 * Builds the map-marking screen. It sets the title and shows the header function button labelled
 * "Done". Startup calls loadingData from initData, and so does a return from a screen launched
 * with request code 1000 that sets result 2000. onWidgetsClick has no branches, so taps reach only
 * the base class handling.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View

import com.talrolia.common.http.DataResult
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity

class ActivityShopMapAddress : HeadBaseActivity() {
    override fun bindLayout(): Int {
        return R.layout.activity_shop_map_address

    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun initWidgets() {
        super.initWidgets()
        setTitle("地图标记")
        // The header function button must be made visible before its title text is useful.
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


    private fun loadingData() {

    }

    private fun bindingDataToView(data: DataResult) {

    }


    //****************************************跳转方法***********************************//
    /**
     * 某一个Activity函数跳转
     */
    fun skinActivity(position: Int) {
        startActivityForResult(Intent(this, ActivityShopMapAddress::class.java), 1000)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The reload happens only when the request code is 1000 and the result is 2000; other
        // returns are ignored.
        if (requestCode == 1000 && resultCode == 2000) {
            loadingData()
        }
    }
    //****************************************跳转方法***********************************//
}
