/*
 * A screen titled with the settlement agreement that only shows its layout. Like the other account
 * screens, it can start itself for request 1000 and calls loadingData when that request ends with
 * result 2000.
 */
package com.talrolia.genjiao.localshop.activity.account

import android.content.Intent
import android.view.View
import com.talrolia.common.http.DataResult
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity

class ActivityAgreement : HeadBaseActivity() {


    override fun bindLayout() = R.layout.activity_agreement

    override fun invasionStatusBar() = true

    override fun initWidgets() {
        super.initWidgets()
        setTitle("入驻协议")
    }

    override fun setListener() {
        super.setListener()
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
    }

    override fun initData() {
        super.initData()
        loadingData()
    }

    fun skinActivity(position: Int) {
        val intent = Intent(this,ActivityAgreement::class.java)
        startActivityForResult(intent,1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other pair of request and result codes is ignored.
        if(requestCode == 1000 && resultCode == 2000) {
            loadingData()
        }
    }

    private fun bindingDataToView(data: DataResult) {
    }

    private fun loadingData(){
    }
}
