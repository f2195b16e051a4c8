/*
 * A login screen that checks the phone and password fields, posts them to the login endpoint
 * through the http DSL, and parses the JSON reply with Gson. On an "ok" status it routes the user
 * by authStatus. Clicks are registered with click in setListener, then dispatched by view id in
 * onWidgetsClick. When skipActivity gets a non-null info it finishes the host through a cast to
 * ActivityLogin, so the fragment must be hosted by that activity.
 */
package com.talrolia.genjiao.localshop.fragment.account

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo

import com.talrolia.common.http.http
import com.talrolia.common.utils.setAccount
import com.talrolia.common.utils.setMid
import com.talrolia.common.utils.setShopId
import com.talrolia.common.utils.setToken
import com.talrolia.genjiao.localshop.MainActivity
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.ActivityWebView
import com.talrolia.genjiao.localshop.activity.account.ActivityLogin
import com.talrolia.genjiao.localshop.fragment.SrtBaseFragment
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.account.LoginInfo
import com.talrolia.genjiao.localshop.http.account.LoginRequest
import com.talrolia.genjiao.localshop.http.account.LoginResult

import com.google.gson.Gson
import com.talrolia.common.http.HttpType

import kotlinx.android.synthetic.main.fragment_login.*

import org.reactivestreams.Subscription

import pers.victor.ext.toast

class FragmentLogin : SrtBaseFragment() {

    var mSubscription: Subscription? = null
    //密码可见按钮
    var pwsShow = true

    override fun setListener() {
        click(btnLogin)
        click(tvwt)
        click(ivPwd)
    }

    override fun onWidgetsClick(v: View) {
        when (v.id) {
            R.id.btnLogin -> {
                login()
            }
            R.id.ivPwd -> {
                if (pwsShow) {
                    ivPwd.setImageResource(R.mipmap.ico_2)
                    etPwd.inputType = EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                } else {
                    ivPwd.setImageResource(R.mipmap.ico_1)
                    etPwd.inputType = EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
                }
                pwsShow = !pwsShow
            }
            R.id.tvwt -> {
                // The help link opens a web view with a fixed title and a fixed article URL.
                var intent = Intent(mContext, ActivityWebView::class.java)
                intent.putExtra("title", "登录遇到问题")
                var url = String.format(
                    "https://shop.example/#/Article/%s/2",
                    "1105"
                );
                intent.putExtra("url", url);
                startActivity(intent)
            }
        }
    }

    override fun initWidgets() {}
    override fun initData() {
        super.initData()
    }


    private fun loadingData() {


    }

    override fun loadData() {
        super.loadData()
        loadingData()
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_login
    }


    fun login() {
        // The checks run in order: empty phone, then empty password, then length. The first
        // failure shows a message and returns before any request is made. For example, a password
        // of "12345" passes the empty check but stops at the length check.
        if ("" == etUsername.text.toString()) {
            toast("请输入手机号")
            return
        }
        if ("" == etPwd.text.toString()) {
            toast("请输入密码")
            return
        }
        if (etPwd.text.toString().length < 6) {
            toast("密码不能少于6位")
            return
        }
        var request = LoginRequest()
        request.phone = etUsername.text.toString()
        request.pwd = etPwd.text.toString()
        http {
            url = ServiceUrl.loginUrl
            httpType = HttpType.POST
            body = request.parameters;
            success {
                // The response msg is toasted, and the result passed to relist, whatever its
                // status. Only "ok" continues to navigation.
                var result = Gson().fromJson(it, LoginResult::class.java)
                toast(result.msg)
                this@FragmentLogin.relist(result)
                if (result.status.equals("ok")) {
                    // Any held subscription is cancelled before leaving the screen.
                    if (mSubscription != null) {
                        mSubscription?.cancel()
                    }
                    skipActivity(result.data)

                }
            }
            // On failure only the error message is shown, and no stored values change.
            fail {
                toast(it.msg)
            }
        }
    }

    //跳转到相关页面
    fun skipActivity(info: LoginInfo?) {
        info?.let {
            // Any authStatus other than 1 clears the locally stored token and passes the token
            // inside the web URL instead. A status of -1 or 0 opens the ChooseAddre page, and any
            // other value opens the Status page; for example, a status of 2 goes to Status.
            if (!it.authStatus.equals(1)) {
                setToken("")
                var intent = Intent(activity, ActivityWebView::class.java)
                intent.putExtra("title", "商家入驻"); //标题名
                if (it.authStatus.equals(-1) || it.authStatus.equals(0)) {
                    var url = String.format(
                        "https://shop.example/#/ChooseAddre/%s/2",
                        it.token
                    );
                    intent.putExtra("url", url);
                } else {
                    var url = String.format(
                        "https://shop.example/#/Status/%s/2",
                        it.token
                    );
                    intent.putExtra("url", url);
                }
                startActivity(intent)
                (activity as ActivityLogin).finish()
            } else {
                // Only authStatus 1 stores mid, token, shopId and the typed username, and then
                // opens MainActivity.
                setMid(it.mid)
                setToken(it.token) // 保存tonken
                setShopId(it.shopId) // 店铺ID
                setAccount(etUsername.text.toString())  //账号
                startActivity(Intent(activity, MainActivity::class.java))
            }
            (activity as ActivityLogin).finish()
        }
    }
}
