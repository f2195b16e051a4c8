/*
 * Displays the outcome of a withdrawal from the "bank" and "total" string extras that the
 * withdrawal screen puts on its launch intent. During initData these are copied into tvBank and
 * tvTotal. Nothing is fetched from the network.
 */
package com.talrolia.genjiao.localshop.activity.financial

import android.content.Intent
import android.view.View
import com.talrolia.common.http.DataResult
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import kotlinx.android.synthetic.main.activity_withdrawal_result.*

class ActivityWithdrawalResult : HeadBaseActivity() {
    override fun initWidgets() {
        super.initWidgets()
        setTitle("提现结果详情")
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
        // A missing extra gives null, which the TextView shows as empty text.
        tvBank.text = intent.getStringExtra("bank")
        tvTotal.text = intent.getStringExtra("total")
    }

    fun skinActivity(position: Int) {
        // Starts a new instance of this screen under request code 1000. Its intent carries no
        // "bank" or "total" extras.
        startActivityForResult(Intent(this, ActivityWithdrawalResult::class.java), 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result 2000 under request 1000 triggers a reload, which re-reads this activity's
        // own launch extras.
        if (requestCode == 1000 && resultCode == 2000) {
            loadingData()
        }
    }

    private fun bindingDataToView(data: DataResult) {

    }

    override fun bindLayout(): Int {
        return R.layout.activity_withdrawal_result
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }
}
