/*
 * Notice detail screen: it sets its title and layout, and on start calls loadingData, which has no
 * body. onActivityResult repeats that call only when request code 1000 comes back with result code
 * 2000, and skinActivity opens another instance of this same screen under that request code.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View

import com.talrolia.common.http.DataResult
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity

class ActivityShopNoticeInfo : HeadBaseActivity() {
    override fun initWidgets() {
        super.initWidgets()

        setTitle("公告详情")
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

    override fun bindLayout(): Int = R.layout.activity_shop_notice_info

    override fun invasionStatusBar(): Boolean = true

    fun skinActivity(position: Int) {
        var intent = Intent(this@ActivityShopNoticeInfo, ActivityShopNoticeInfo::class.java)
        startActivityForResult(intent, 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must match; any other result, including a cancel, leaves the screen as it is.
        if (requestCode == 1000 && resultCode == 2000) {
            loadingData()
        }
    }

    private fun loadingData() {

    }

    private fun bindingDataToView(data: DataResult) {

    }
}
