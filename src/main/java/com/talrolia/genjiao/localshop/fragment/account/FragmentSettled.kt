/*
 * A merchant sign-up screen: it validates a phone number, a verification code and a twice-entered
 * password, then posts them to the account-authorisation endpoint and, on an "ok" status, opens a
 * web view whose URL embeds the returned token. A separate path requests the SMS code for the same
 * phone and runs a countdown on the send button. Each password field has its own flag that tracks
 * whether the next tap on its eye icon shows or hides the text. setListener registers the four
 * clickable views, and onWidgetsClick routes every tap.
 */
package com.talrolia.genjiao.localshop.fragment.account

import android.content.Intent
import android.text.InputType
import android.view.View
import com.google.gson.Gson
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.checkPhoneNum
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.ActivityWebView
import com.talrolia.genjiao.localshop.fragment.SrtBaseFragment
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.common.AuthCodeRequest
import com.talrolia.genjiao.localshop.http.common.AuthCodeResult
import com.talrolia.genjiao.localshop.http.stationed.AuthAccountEntity
import com.talrolia.genjiao.localshop.http.stationed.AuthAccountRequest
import com.talrolia.genjiao.localshop.http.stationed.AuthAccountResult
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_settled.*
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import pers.victor.ext.toast
import java.util.concurrent.TimeUnit

class FragmentSettled : SrtBaseFragment() {
    /**
     * When true, the next tap on ivPwd makes etPwd visible. When false, the next tap masks it
     * again.
     */
    var newPwsShow = true
    /**
     * Works the same way as newPwsShow, but for ivPwd2 and etPwd2.
     */
    var pwsShow = true

    override fun setListener() {
        arrayOf(btnNext).click()
        arrayOf(btnSendCode).click()
        arrayOf(ivPwd).click()
        arrayOf(ivPwd2).click()
    }

    /**
     * The if chain handles the two buttons and the when handles the two eye icons. The four ids
     * are distinct, so one tap matches at most one branch.
     */
    override fun onWidgetsClick(v: View) {
        if (v.id == R.id.btnNext) {
            next()
        } else if (v.id == R.id.btnSendCode) {
            authCode()
        }
        when (v.id) {
            R.id.ivPwd -> {
                if (newPwsShow) {
                    ivPwd.setImageResource(R.mipmap.ico_2)//显示密码，设置图片
                    etPwd.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                } else {
                    ivPwd.setImageResource(R.mipmap.ico_1)//隐藏密码，设置图片
                    etPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
                // The flag flips after the field is updated, so consecutive taps alternate between
                // visible and masked.
                newPwsShow = !newPwsShow
            }
            R.id.ivPwd2 -> {
                if (pwsShow) {
                    ivPwd2.setImageResource(R.mipmap.ico_2)//显示密码，设置图片
                    etPwd2.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                } else {
                    ivPwd2.setImageResource(R.mipmap.ico_1)//隐藏密码，设置图片
                    etPwd2.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
                pwsShow = !pwsShow
            }
        }
    }

    override fun initWidgets() {

    }

    override fun initData() {
        super.initData()
    }

    /**
     * loadingData has an empty body, so this adds nothing beyond the base class behaviour.
     */
    override fun loadData() {
        super.loadData()
        this.loadingData()
    }

    private fun loadingData() {


    }


    override fun bindLayout(): Int {
        return R.layout.fragment_settled
    }

    /**
     * The checks run in a fixed order and stop at the first failure with a toast. For example, a
     * valid phone with the code "12345" passes the empty check but stops at the six-character
     * minimum. There is no upper length limit.
     */
    fun next() {
        if ("" == etUsername.text.toString()) {
            toast("请输入手机号")
            return
        }
        if (!checkPhoneNum(etUsername.text.toString())) {
            toast("请输入有效手机号")
            return
        }
        if ("" == etAuthcode.text.toString()) {
            toast("请输入验证码")
            return
        }
        if (etAuthcode.text.toString().length < 6) {
            toast("验证码不能少于6位")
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
        if (etPwd.text.toString() != etPwd2.text.toString()) {
            toast("两次密码不一致")
            return
        }
        val request = AuthAccountRequest()
        request.phone = etUsername.text.toString()
        request.authCode = etAuthcode.text.toString()
        // etPwd2 is only compared against etPwd and is never sent.
        request.pwd = etPwd.text.toString()

        http {
            url = ServiceUrl.authAccountUrl
            httpType = HttpType.POST
            body = request.getParameters()
            success {
                // The raw response body is parsed with Gson. The server message is toasted
                // whatever the status, but navigation happens only when status equals "ok".
                val result = Gson().fromJson<AuthAccountResult>(it, AuthAccountResult::class.java)
                toast(result.msg)
                relist(result)

                if (result.status == "ok") {
                    skipActivity(result.data)
                }
            }
            fail {
                toast(it.msg)
            }
        }
    }

    /**
     * Nothing happens when data is null, so an "ok" response without data leaves the user on this
     * screen.
     */
    public fun skipActivity(data: AuthAccountEntity?) {
        if (data != null) {
            val intent = Intent(this.activity, ActivityWebView::class.java)
            intent.putExtra("title", "商家入驻")
            // An authStatus of -1 or 0 selects the second template. Any other value, such as 1 or
            // 2, selects the first.
            if(data.authStatus != -1 && data.authStatus != 0){
                val content = "https://wshop.shop.example/#/Status/%s/2"
                // The token replaces the template's single %s placeholder.
                val url = String.format(content, data.token)
                intent.putExtra("url", url)
            }else {
                val content = "https://wshop.shop.example/#/ChooseAddre/%s/2"
                val url = String.format(content, data.token)
                intent.putExtra("url", url)

            }
            startActivity(intent)
        }

    }


    /** 获取验证码 */
    fun authCode() {
        if ("" == etUsername.text.toString()) {
            toast("请输入手机号")
            return
        } else if (!checkPhoneNum(etUsername.text.toString())) {
            toast("请输入有效手机号")
            return
        }
        // mid is sent empty and flag is fixed at 1. The token comes from the shared utils rather
        // than from this screen.
        val request = AuthCodeRequest()
        request.token = token
        request.mid = ""
        request.phone = etUsername.text.toString()
        request.flag = 1
        http {
            url = ServiceUrl.authCodeUrl
            httpType = HttpType.POST
            body = request.getParameters()
            success {
                val result = Gson().fromJson<AuthCodeResult>(it, AuthCodeResult::class.java)
                relist(result)
                if (result.status == "ok") {
                    // The server's data value is used as the countdown length in seconds.
                    timer(result.data.toLong())
                }
            }
            fail {
                toast(it.msg)
            }
        }
    }

    /** 倒计时 */
    fun timer(time: Long) {
        var s: Subscription? = null
        // The interval emits 0, 1, 2… once a second, starting immediately. take(time) keeps only
        // time items, and the map turns them into time, time-1, …, 1. With time = 60 the button
        // shows 60s down to 1s, then onComplete runs.
        Flowable.interval(0, 1, TimeUnit.SECONDS)
            .onBackpressureBuffer()
            .take(time)  //设置循环的次数
            .map { time - it }  //定义返回的值，让它自减
            .observeOn(AndroidSchedulers.mainThread())  //结果观察这
            .subscribe(object : Subscriber<Long> {
                override fun onSubscribe(subscription: Subscription) {
                    // The button stays disabled for the whole countdown so that a second code
                    // request cannot start while it runs.
                    btnSendCode?.isEnabled = false
                    s = subscription
                    // Demand is unbounded, so the subscriber accepts every tick as it arrives.
                    subscription.request(Long.MAX_VALUE)
                }

                override fun onNext(times: Long) {
                    // The text is updated only when the synthetic lookup returns a non-null view.
                    btnSendCode?.let {
                        btnSendCode.text = "${times}s后重发"
                    }
                }

                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                }

                // Completion restores the resend label and re-enables the button, which allows a
                // new code request.
                override fun onComplete() {
                    btnSendCode?.let {
                        btnSendCode.text = "点击重发"
                        btnSendCode.isEnabled = true
                    }

                    s?.cancel()
                }
            })
    }
}
