/*
 * Collects a new phone number, checks it on the device and passes it to ActivityReplacePhoneCode
 * for the next step. The number must be non-blank and pass checkPhoneNum before the code screen is
 * started for a result. When that screen returns result code 2000 for request 1000, loadingData
 * runs again. The base-class hooks supply the title, the click listener, the layout and the first
 * data load.
 */
package com.talrolia.genjiao.localshop.activity.account

import android.content.Intent
import android.view.View
import com.talrolia.common.http.DataResult
import com.talrolia.common.utils.checkPhoneNum
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import kotlinx.android.synthetic.main.activity_replace_phone.*
import pers.victor.ext.toast

class ActivityReplacePhone :HeadBaseActivity(){

    override fun initWidgets() {
        super.initWidgets()
        setTitle("更换认证手机号")
    }

    override fun setListener() {
        super.setListener()
        click(btnNext)
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when(v.id){
            R.id.btnNext->{
                // The blank check comes first, so empty input gets its own message instead of the
                // format error.
                if(etPhone.text.toString()==""){
                    "请输入新的手机号".toast()
                    return
                }
                if(!etPhone.text.toString().checkPhoneNum()){
                    "请输入正确的手机号".toast()
                    return
                }
                val intent = Intent(this, ActivityReplacePhoneCode::class.java)
                // The next screen receives the entered number under the "phone" extra key.
                intent.putExtra("phone",etPhone.text.toString())
                // Request code 1000 is the value that onActivityResult below matches.
                startActivityForResult(intent,1000)
            }
        }
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun bindLayout(): Int {
        return R.layout.activity_replace_phone
    }

    fun skinActivity(position: Int) {

    }


    override fun initData() {
        super.initData()
        loadingData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must match. Any other outcome, such as the user backing out, leaves this
        // screen unchanged.
        if(requestCode == 1000&&resultCode==2000){
            loadingData()
        }
    }

    private fun loadingData(){

    }

    private fun bindingDataToView(data: DataResult){

    }

}
