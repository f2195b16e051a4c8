/*
 * Shows the currently bound phone number, built as +86 followed by the stored account value, and
 * opens ActivityReplacePhone from the OK button. The text is rebuilt each time loadingData runs,
 * including when a request with code 1000 returns result 2000.
 */
package com.talrolia.genjiao.localshop.activity.account

import android.content.Intent
import android.view.View
import com.talrolia.common.http.DataResult
import com.talrolia.common.utils.getAccount
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import kotlinx.android.synthetic.main.activity_phone_attestation_info.*

class ActivityPhoneAttestationInfo : HeadBaseActivity() {
    override fun bindLayout(): Int {
        return R.layout.activity_phone_attestation_info
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }


    override fun initWidgets() {
        super.initWidgets()
        setTitle("绑定手机号")
    }

    override fun setListener() {
        super.setListener()
        click(btnOk)
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when(v.id){
            R.id.btnOk ->{ startActivity(Intent(this, ActivityReplacePhone::class.java)) }
        }
    }

    override fun initData() {
        super.initData()
        loadingData()
    }

    private fun loadingData() {
        // The number is read through getAccount() each time this runs, so reloading shows any
        // change to the stored account.
        tvTelInfo.text = "您当前绑定的手机号码为 +86 ${getAccount()}"
    }

    private fun bindingDataToView(data: DataResult) {

    }

    fun skinActivity(position: Int) {
        // This starts another instance of this screen with request code 1000, which
        // onActivityResult checks together with result 2000.
        startActivityForResult(Intent(this, ActivityPhoneAttestationInfo::class.java), 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == 2000) {
            loadingData()
        }
    }
}
