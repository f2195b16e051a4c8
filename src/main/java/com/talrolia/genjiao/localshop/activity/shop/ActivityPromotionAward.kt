/*
 * Sets up a screen through HeadBaseActivity hooks: layout, status-bar flag and a fixed title.
 * initData calls loadingData, and bindingDataToView is meant to receive a DataResult; both bodies
 * are empty. skinActivity opens another instance of this activity, and its result decides whether
 * loadingData runs again.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View

import com.talrolia.common.http.DataResult
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity

class ActivityPromotionAward : HeadBaseActivity() {

    override fun bindLayout(): Int {
        return R.layout.activity_promotion_award
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun initWidgets() {
        super.initWidgets()
        setTitle("推广奖励")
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
        // Opens a new copy of this activity under request code 1000; the position argument is
        // ignored.
        val intent = Intent(this@ActivityPromotionAward, ActivityPromotionAward::class.java)
        startActivityForResult(intent, 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1000 returning result code 2000 triggers another load; a cancel or any
        // other code does nothing.
        if (requestCode == 1000 && resultCode == 2000) {
            loadingData()
        }
    }

    private fun bindingDataToView(data: DataResult) {

    }

    private fun loadingData() {

    }
}
