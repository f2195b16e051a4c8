/*
 * Shows the settings screen, sends each row to another screen or a web page, and handles logout.
 * Clicks registered in setListener are dispatched by view id in onWidgetsClick. Two rows open
 * native activities, the feedback row opens a third, and four rows open ActivityWebView with
 * "title" and "url" extras. The exit button asks for confirmation through CommonDialog, then posts
 * an exit-login request. Only a successful reply clears the stored session and restarts at the
 * login screen.
 */
package com.talrolia.genjiao.localshop.activity.account

import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.talrolia.common.http.DataResult
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.mid
import com.talrolia.common.utils.shopId
import com.talrolia.common.utils.token
import com.talrolia.common.view.CommonDialog
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.ActivityWebView
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.account.ExitLoginRequest
import com.talrolia.genjiao.localshop.http.account.ExitLoginResult
import kotlinx.android.synthetic.main.activity_setting.*
import pers.victor.ext.ActivityMgr
import pers.victor.ext.toast

class ActivitySetting : HeadBaseActivity() {

    override fun bindLayout(): Int {
        return R.layout.activity_setting
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    fun skinActivity(position: Int) {
        startActivityForResult(Intent(this, ActivitySetting::class.java),1000)
    }

    override fun initWidgets() {
        super.initWidgets()
        setTitle("设置")
    }

    override fun setListener() {
        super.setListener()
        click(llAccountSecurity)
        click(llMessage)
        click(llPtfw)
        click(llBzkf)
        click(llGyWm)
        click(llRzxy)
        click(llYszc)
        click(btnExit)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1000 that comes back with result 2000 reloads data. Every other combination
        // is ignored.
        when(requestCode){
            1000->{
                when(resultCode){
                    2000->{
                        loadingData()
                    }
                }
            }
        }
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when(v.id){
            R.id.llAccountSecurity->{
                startActivity(Intent(this,ActivityAccountSecurity::class.java))
            }
            R.id.llMessage->{
                startActivity(Intent(this,ActivityMessagePush::class.java))
            }
            R.id.llPtfw->{
                val intent = Intent(this,ActivityWebView::class.java)
                intent.putExtra("title","平台客服")
                var str = "https://chat.example/Web/im.aspx?_=t&accountid=YOUR_ACCOUNT_ID"
                // A token of "" or "login" counts as not signed in, so the shop id is added as the
                // visitor id only for a real token.
                if(token!=""&&token!="login"){
                    str = "https://chat.example/Web/im.aspx?_=t&accountid=YOUR_ACCOUNT_ID&visitorid=${shopId}"
                }
                // The visitor name and the avatar are appended only when the app already holds
                // shop info. Otherwise the address keeps just the parameters built above.
                if(getApp()!!.shopInfo!=null){
                    str = "${str}&visitorname=${getApp()!!.shopInfo!!.name}"
                }
                if(getApp()!!.shopInfo!=null){
                    str = "${str}&avatar=${getApp()!!.shopInfo!!.icon}"
                }
                // Every web row passes its page to ActivityWebView under the same two keys,
                // "title" and "url".
                intent.putExtra("url",str)
                startActivity(intent)
            }
            R.id.llBzkf->{
                startActivity(Intent(this,ActivityFeedback::class.java))
            }
            R.id.llGyWm->{
                val intent = Intent(this,ActivityWebView::class.java)
                intent.putExtra("title","关于我们")
                val str = "https://wshop.shop.example/#/Article/10001/2"
                intent.putExtra("url",str)
                startActivity(intent)
            }
            R.id.llRzxy->{
                val intent = Intent(this,ActivityWebView::class.java)
                intent.putExtra("title","入驻协议")
                val str = "https://wshop.shop.example/#/Article/10018/2"
                intent.putExtra("url",str)
                startActivity(intent)
            }
            R.id.llYszc->{
                val intent = Intent(this,ActivityWebView::class.java)
                intent.putExtra("title","隐私政策")
                val str = "https://wshop.shop.example/#/Article/10003/2"
                intent.putExtra("url",str)
                startActivity(intent)
            }
            R.id.btnExit->{
                // The request is built and sent inside the block handed to CommonDialog, so
                // nothing goes out until the dialog invokes that block.
                CommonDialog("退出登陆","您确定要退出吗？", this){
                    val request = ExitLoginRequest().apply {
                        // This name is fully qualified because, inside apply, a bare token would
                        // refer to the request's own property. The qualified name reads the stored
                        // session token.
                        token = com.talrolia.common.utils.token
                        mid = "-1"
                    }
                    http {
                        url = ServiceUrl.exitLoginUrl
                        httpType = HttpType.POST
                        body = request.parameters
                        success {
                            // On success the body is parsed as ExitLoginResult, its message is
                            // shown, and then the local session is cleared. On failure only the
                            // error is shown, so the user stays signed in.
                            Gson().fromJson(it,ExitLoginResult::class.java).msg.toast()
                            exitLogin()
                        }
                        fail {
                            it.msg.toast()
                        }
                    }
                }.show()

            }
        }
    }

    /**
     * Clears the stored token, mid and shopId before any screen is torn down, so nothing left
     * behind still holds credentials.
     */
    fun exitLogin(){
        token = ""
        mid = ""
        shopId = ""
        // Finishing every tracked activity, this one included, empties the back stack, so Back
        // from the login screen cannot return to signed-in pages.
        for(activity in ActivityMgr.activities()){
            activity.finish()
        }
        val intent = Intent(this, ActivityLogin::class.java)
        startActivity(intent)
    }

    override fun initData() {
        super.initData()
        loadingData()
    }

    private fun loadingData(){

    }

    private fun bindingDataToView(data: DataResult){

    }

}
