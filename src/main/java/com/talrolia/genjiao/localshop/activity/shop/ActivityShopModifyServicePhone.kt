/*
 * Changes the shop's customer-service phone in two steps. First, btnSendCode calls authCode, which
 * validates the phone and posts a verification-code request. On an "ok" reply it starts timer,
 * which disables the button and counts down for the number of seconds the server returned. Second,
 * the header "Done" button calls save, which validates phone and code and posts the update. On
 * success save sets result 2000, finishes the activity and broadcasts EventBus action 1000.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View

import com.google.gson.Gson
import com.talrolia.common.base.EventBusModel
import com.talrolia.common.http.DataResult
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.checkPhoneNum
import com.talrolia.common.utils.getToken
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.common.AuthCodeRequest
import com.talrolia.genjiao.localshop.http.common.AuthCodeResult
import com.talrolia.genjiao.localshop.http.manage.UpdateTelRequest
import com.talrolia.genjiao.localshop.http.manage.UpdateTelResult

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_shop_modify_service_phone.*

import org.greenrobot.eventbus.EventBus
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

import pers.victor.ext.toast

/**
 * 更换客服电话
 */
class ActivityShopModifyServicePhone : HeadBaseActivity() {
    override fun bindLayout(): Int {
        return R.layout.activity_shop_modify_service_phone

    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun initWidgets() {
        super.initWidgets()
        setTitle("客服电话")

        setFunctionVisibility(true)
        setFunctionTitle("完成")
    }

    override fun setListener() {
        super.setListener()
        // Only btnSendCode is registered here, while onWidgetsClick also handles vFunction.
        click(btnSendCode)
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {
            // vFunction is the header button made visible in initWidgets.
            R.id.vFunction -> save()
            R.id.btnSendCode //发送验证码
            -> authCode()

        }
    }

    override fun initData() {
        super.initData()
        loadingData()
    }


    private fun loadingData() {

    }

    //更新数据
    private fun bindingDataToView(data: DataResult) {

    }


    //****************************************跳转方法***********************************//
    /**
     * 某一个Activity函数跳转
     */
    fun skinActivity(position: Int) {
        startActivityForResult(Intent(this, ActivityShopModifyServicePhone::class.java), 1000)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request 1000 combined with result 2000 triggers loadingData.
            1000 -> if (resultCode == 2000) {
                loadingData()
            }
        }
    }


    /**
     * 保存数据
     */
    private fun save() {

        // The checks run in order: empty phone, then phone format, then empty code. Each failure
        // shows a toast and returns before any network call.
        if ("" == etTel.text.toString()) {
            toast("请输入手机号")
            return
        }
        if (!checkPhoneNum(etTel.text.toString())) {
            toast("请输入有效手机号")
            return
        }
        if ("" == etAuthcode.text.toString()) {
            toast("请输入验证码")
            return
        }

        // The request carries the session token together with the phone and code exactly as typed.
        val request = UpdateTelRequest()
        request.token = getToken()
        request.tel = etTel.text.toString()
        request.authCode = etAuthcode.text.toString()
        http {
            url = ServiceUrl.updateTelUrl
            httpType = HttpType.POST
            body = request.parameters
            success {
                // The raw response string is parsed with Gson into UpdateTelResult.
                val result = Gson().fromJson(it, UpdateTelResult::class.java)
                // The server message is toasted whether or not the status is ok.
                toast(result.msg)
                relist(result)
                // Only status "ok" counts as success; any other status leaves the screen open.
                if (result.status == "ok") {
                    // Setting result 2000 before finish lets the caller's onActivityResult see
                    // request 1000 with result 2000 and reload.
                    setResult(2000)
                    finish()
                    // Listeners receive action 1000 with the text "shop basic info updated".
                    EventBus.getDefault().post(EventBusModel(1000, "店铺基本更新"))
                }
            }
            // A transport failure only shows its message, and the form stays as entered.
            fail {
                toast(it.msg)
            }
        }
    }

    /**
     * 发送验证码
     */
    fun authCode() {
        // These are the same phone checks as in save, but no code is required yet because this
        // call is what requests one.
        if ("" == etTel.text.toString()) {
            toast("请输入手机号")
            return
        }
        if (!checkPhoneNum(etTel.text.toString())) {
            toast("请输入有效手机号")
            return
        }

        var authCodeRequest = AuthCodeRequest()
        authCodeRequest.token = getToken()
        authCodeRequest.mid = ""
        authCodeRequest.phone = etTel.text.toString()
        authCodeRequest.flag = 1

        http {
            url = ServiceUrl.authCodeUrl
            httpType = HttpType.POST
            body = authCodeRequest.parameters
            success {
                var authCodeResult = Gson().fromJson(it, AuthCodeResult::class.java)
                relist(authCodeResult)
                if (authCodeResult.status == "ok") {
                    // The reply's data is converted to a Long and used as the countdown length in
                    // seconds.
                    timer(authCodeResult.data.toLong())
                }
            }
            fail {
                toast(it.msg)
            }
        }
    }

    /**
     * 验证码的缓存时间
     */
    internal
    fun timer(time: Long) {
        // This holds the Subscription received in onSubscribe so that onComplete can cancel it.
        var dispose: Subscription? = null
        // interval emits 0, 1, 2, and so on. take(time) keeps the first time ticks, and map turns
        // tick n into time - n. For example, time = 60 displays 60s down to 1s and then completes.
        // With time = 0 the stream completes immediately, so the button is re-enabled at once.
        // observeOn moves delivery to the main thread because the callbacks update the button.
        Flowable.interval(0, 1, TimeUnit.SECONDS)//间隔1.0秒(0s后开始发送,一共发送time次,每次间隔1.0秒)
                .onBackpressureBuffer()
                .take(time)
                .map { it -> time - it }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Long> {
                    // The label reads "Ns then resend", where N is the remaining seconds.
                    override fun onNext(aLong: Long?) {
                        // This null check keeps a tick that arrives after the view is gone from
                        // touching a missing button.
                        if (btnSendCode != null) {
                            btnSendCode.text = aLong.toString() + "s后重发"
                        }
                    }

                    override fun onError(t: Throwable?) {
                        t?.printStackTrace()
                    }

                    override fun onComplete() {
                        if (btnSendCode != null) {
                            // When the countdown ends, the label becomes "tap to resend" and the
                            // button becomes clickable again.
                            btnSendCode.text = "点击重发"
                            btnSendCode.isEnabled = true
                        }
                        dispose?.cancel()
                    }

                    override fun onSubscribe(s: Subscription?) {
                        if (btnSendCode != null) {
                            // The button is disabled before the first tick, which blocks a second
                            // code request while the countdown runs.
                            btnSendCode.isEnabled = false
                        }
                        dispose = s
                        // Requesting Long.MAX_VALUE removes backpressure limits, so every tick is
                        // delivered as it arrives.
                        s?.request(Long.MAX_VALUE)
                    }

                })
    }

//****************************************跳转方法***********************************//
}
