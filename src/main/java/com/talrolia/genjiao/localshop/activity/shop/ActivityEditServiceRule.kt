/*
 * Lets the user edit a usage-rule text and hands it back to the screen that opened it. The text
 * arrives in the "userule" extra and is put into etgzsm by loadingData during initData. Pressing
 * the header function button returns the edited text under the same key with result code 2000 and
 * closes the screen. A 2000 result for request 1000 refills the field from the returned intent.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View
import com.talrolia.common.http.DataResult
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import kotlinx.android.synthetic.main.activity_edit_service_rule.*

/**
 * 使用规则
 */
class ActivityEditServiceRule : HeadBaseActivity() {

    // The function button titled 完成 shows in the header, and its clicks reach onWidgetsClick as
    // R.id.vFunction.
    override fun initWidgets() {
        super.initWidgets()
        setTitle("使用规则")
        setFunctionVisibility(true)
        setFunctionTitle("完成")
    }

    override fun setListener() {
        super.setListener()
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {
            R.id.vFunction -> {
                val intent = Intent()
                // It uses the same key that loadingData reads, so the returned intent can be
                // loaded back in unchanged.
                intent.putExtra("userule", etgzsm.text.toString())
                // 2000 is the result code that onActivityResult checks for together with request
                // code 1000.
                setResult(2000, intent)
                finish()
            }
        }
    }

    override fun initData() {
        super.initData()
        loadingData()
    }

    private fun loadingData() {
        // The field is filled from the "userule" extra of the activity's intent.
        etgzsm.setText(intent.getStringExtra("userule"))
    }

    // position is unused. It opens another copy of this screen without extras, using request code
    // 1000.
    fun skinActivity(position: Int) {
        startActivityForResult(Intent(this@ActivityEditServiceRule, ActivityEditServiceRule::class.java), 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 1000 && resultCode == 2000 -> {
                // The returned rule takes the place of the launch intent's before the field is refilled.
                if (data != null) intent = data
                loadingData()
            }
        }
    }

    /**
     * 数据回显
     */
    private fun bindingDataToView(data: DataResult) {

    }

    override fun bindLayout(): Int {
        return R.layout.activity_edit_service_rule
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }
}
