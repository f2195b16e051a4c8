/*
 * An account and security menu with two rows. One row opens the phone binding info screen. The
 * other opens ActivityWebView with a merchant certification page, passing a title and a URL built
 * from the user token. A request 1000 that ends with result 2000 leads to loadingData.
 */
package com.talrolia.genjiao.localshop.activity.account

import android.content.Intent
import android.view.View
import com.talrolia.common.http.DataResult
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.ActivityWebView
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity

class ActivityAccountSecurity : HeadBaseActivity(){


    override fun bindLayout() = R.layout.activity_account_security

    override fun invasionStatusBar() = true

    override fun initWidgets() {
        super.initWidgets()
        setTitle("账号与安全")
    }

    override fun setListener() {
        super.setListener()
        // Only the two rows given to click here are handled in onWidgetsClick.
        click(findViewById(R.id.llBindingPhone))
        click(findViewById(R.id.llShopAuth))
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when(v.id){
            R.id.llBindingPhone -> {
                startActivity(Intent(this,ActivityPhoneAttestationInfo::class.java))
            }
            R.id.llShopAuth -> {
                val intent = Intent(this,ActivityWebView::class.java)
                intent.putExtra("title","商家认证")
                // The token replaces %s in the path; ActivityWebView reads the "title" and "url"
                // extras.
                intent.putExtra("url",String.format("https://shop.marketplace.example/#/Status/%s/2",token))
                startActivity(intent)
            }
        }
    }

    override fun initData() {
        super.initData()
        loadingData()
    }

    /**
     * Starts another copy of this screen for request 1000; a 2000 result from it is handled in
     * onActivityResult.
     */
    fun skinActivity(position: Int) {
        val intent = Intent(this,ActivityAccountSecurity::class.java)
        startActivityForResult(intent,1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the exact pair of request 1000 and result 2000 calls loadingData, and 2000 is the
        // code ActivityFeedback sets after a successful submit.
        if(requestCode == 1000 && resultCode == 2000) {
            loadingData()
        }
    }

    private fun bindingDataToView(data: DataResult) {
    }

    private fun loadingData(){
    }
}
