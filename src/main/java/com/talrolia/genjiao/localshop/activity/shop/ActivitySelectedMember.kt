/*
 * Customer-selection screen that sets a title and a confirm button in the header and inflates
 * activity_selected_member. It follows the same lifecycle as the return-address screen: initData
 * calls loadingData once.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View

import com.talrolia.common.http.DataResult
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity

class ActivitySelectedMember : HeadBaseActivity() {

    override fun initWidgets() {
        super.initWidgets()

        setTitle("我的客户")
        setFunctionVisibility(true)
        setFunctionTitle("确定")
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

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun bindLayout(): Int {
        return R.layout.activity_selected_member
    }

    /**
     * Starts this screen for a result with request code 1000.
     */
    fun skinActivity(position: Int) {
        startActivityForResult(Intent(this, ActivitySelectedMember::class.java), 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A child that finishes with code 2000 for request 1000 triggers loadingData again.
        if (requestCode == 1000 && resultCode == 2000) {
            loadingData()
        }
    }
}
