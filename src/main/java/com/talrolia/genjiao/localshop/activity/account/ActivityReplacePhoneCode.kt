/*
 * Lets the user confirm a new phone number with a six-digit verification code. The number arrives
 * as the "phone" intent extra. Sending a code posts to the auth-code endpoint, and an "ok" reply
 * starts a per-second countdown on the send button. Digits typed into the EditText etNum are
 * copied into six single-character boxes, and the box for the next digit is highlighted.
 * Confirming posts the token, phone and code to the binding endpoint; an "ok" reply stores the
 * phone as the account and closes the screen.
 */
package com.talrolia.genjiao.localshop.activity.account

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.google.gson.Gson
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.account
import com.talrolia.common.utils.checkPhoneNum
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.ActivityWebView
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.account.BindingPhoneRequest
import com.talrolia.genjiao.localshop.http.account.BindingPhoneResult
import com.talrolia.genjiao.localshop.http.common.AuthCodeRequest
import com.talrolia.genjiao.localshop.http.common.AuthCodeResult

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_replace_phone_code.*

import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

import pers.victor.ext.toast

/**
 * Implements TextWatcher so that setListener can register the activity itself on etNum.
 */
class ActivityReplacePhoneCode : HeadBaseActivity(), TextWatcher {

    /**
     * Set in initWidgets. It stays empty when the extra is missing, and authCode rejects an empty
     * value before making any request.
     */
    var phone: String = ""

    override fun initWidgets() {
        super.initWidgets()
        setTitle("更换认证手机号验证码")
        phone = intent.getStringExtra("phone") ?: ""
    }

    override fun setListener() {
        super.setListener()

        click(btnSendCode)
        click(tvHint2)
        click(btnOk)
        // Every edit of etNum calls onTextChanged, which redraws the six digit boxes.
        etNum.addTextChangedListener(this)
        click(tvNum1)
        click(tvNum2)
        click(tvNum3)
        click(tvNum4)
        click(tvNum5)
        click(tvNum6)
        // Called once at setup: etNum starts empty, so tvNum1 is highlighted first.
        focusableNum()
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)

        when (v.id) {
            R.id.btnSendCode -> authCode()
            R.id.btnOk -> bindingPhone()

            R.id.tvHint2 -> {
                val intent = Intent(this, ActivityWebView::class.java)
                intent.putExtra("title", "手机不可用?")
                intent.putExtra("url", "")
                startActivity(intent)
            }

            // The digit boxes only display text. Tapping any of them moves focus back to etNum and
            // brings up the keyboard so the user can keep typing.
            R.id.tvNum1, R.id.tvNum2, R.id.tvNum3, R.id.tvNum4, R.id.tvNum5, R.id.tvNum6 -> {
                focusableNum()
                etNum.requestFocus()
                etNum.isFocusable = true
                etNum.isFocusableInTouchMode = true

                etNum.context.getSystemService(Context.INPUT_METHOD_SERVICE).run {
                    this as InputMethodManager
                    // toggleSoftInput switches the keyboard's state, so tapping a box while the
                    // keyboard is already showing can hide it.
                    toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }
    }

    override fun initData() {
        super.initData()

    }

    /**
     * 绑定手机号
     */
    fun bindingPhone() {
        // Requires at least six characters. For example, "4821" has length 4, so a toast is shown
        // and no request is sent.
        if (etNum.text.toString() == "" || etNum.text.toString().length < 6) {
            toast("请输入验证码")
            return
        }

        val authCode = etNum.text.toString()

        val params = BindingPhoneRequest()

        // The request carries the stored session token, the phone from the intent and the typed
        // code.
        params.token = token
        params.phone = phone
        params.authCode = authCode

        http {
            url = ServiceUrl.bindingPhoneUrl

            httpType = HttpType.POST

            body = params.getParameters()

            success {
                val result = Gson().fromJson<BindingPhoneResult>(it, BindingPhoneResult::class.java)
                toast(result.msg)
                relist(result)

                // The account is replaced and the screen finished only when the status is "ok".
                // Any other status leaves the user on the page after the toast.
                if (result.status == "ok") {
                    account = phone
                    finish()
                }
            }

            fail {
                toast(it.msg)
            }
        }
    }

    /**
     * 发送验证码
     */
    fun authCode() {
        // The empty check runs first so a missing number gets its own message before the format
        // check.
        if ("" == phone) {
            toast("请输入手机号")
            return
        }

        if (!phone.checkPhoneNum()) {
            toast("请输入有效手机号")
            return
        }

        val params = AuthCodeRequest()

        params.mid = ""
        params.phone = phone
        params.flag = 1

        http {
            url = ServiceUrl.authCodeUrl

            httpType = HttpType.POST

            body = params.getParameters()

            success {
                val result = Gson().fromJson<AuthCodeResult>(it, AuthCodeResult::class.java)
                toast(result.msg)
                relist(result)

                if (result.status == "ok") {
                    // The reply's data is converted with toLong and used as the countdown length
                    // in seconds.
                    startTimer(result.data.toLong())
                }
            }

            fail {
                toast(it.msg)
            }
        }
    }

    fun startTimer(time: Long) {
        // Shows the number the code was sent to, with a +86 prefix.
        tvPhone.text = "+86 $phone"
        timer(time)
    }

    fun timer(time: Long) {
        var mSubscription: Subscription? = null

        // interval emits 0, 1, 2, … starting immediately and then once a second. take(time) keeps
        // only the first time ticks, and map turns each tick into remaining seconds. With time 60,
        // the button shows 60, 59, … down to 1, and then the stream completes.
        Flowable.interval(0, 1, TimeUnit.SECONDS)
                .onBackpressureBuffer()
                .take(time)
                .map {
                    time - it
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Long?> {
                    // The button is disabled as soon as the countdown subscribes, so the user
                    // cannot request a second code mid-countdown. Requesting Long.MAX_VALUE lets
                    // every tick through.
                    override fun onSubscribe(s: Subscription?) {
                        btnSendCode?.isEnabled = false
                        mSubscription = s
                        s?.request(Long.MAX_VALUE)
                    }

                    override fun onNext(aLong: Long?) {
                        btnSendCode?.text = "${aLong}s后重发"
                    }

                    // Runs after the last tick and makes the button usable again for a resend.
                    override fun onComplete() {
                        btnSendCode?.text = "点击重发"
                        btnSendCode?.isEnabled = true
                        mSubscription?.cancel()
                    }

                    override fun onError(t: Throwable?) {
                        t?.printStackTrace()
                    }
                })
    }

    override fun afterTextChanged(s: Editable?) {
        s?.toString()?.length.let { }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Clears all six boxes, then fills each one from the character at the same index. For example,
     * "482" puts 4, 8 and 2 in tvNum1 to tvNum3 and leaves the other three blank. Characters past
     * the sixth are not displayed.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        tvNum1.text = ""
        tvNum2.text = ""
        tvNum3.text = ""
        tvNum4.text = ""
        tvNum5.text = ""
        tvNum6.text = ""

        val str = s.toString()

        if (str.length >= 1) {
            tvNum1.text = str[0].toString()
        }

        if (str.length >= 2) {
            tvNum2.text = str[1].toString()
        }

        if (str.length >= 3) {
            tvNum3.text = str[2].toString()
        }

        if (str.length >= 4) {
            tvNum4.text = str[3].toString()
        }

        if (str.length >= 5) {
            tvNum5.text = str[4].toString()
        }

        if (str.length >= 6) {
            tvNum6.text = str[5].toString()
        }

        // Moves the highlight to match the new length.
        focusableNum()
    }


    /**
     * 设置焦点
     */
    fun focusableNum() {
        // Clears every highlight first so that at most one box is selected afterwards.
        tvNum1.isSelected = false
        tvNum2.isSelected = false
        tvNum3.isSelected = false
        tvNum4.isSelected = false
        tvNum5.isSelected = false
        tvNum6.isSelected = false

        // Highlights the box whose index equals the current text length: length 2 selects tvNum3.
        // A length of six or more selects no box.
        etNum.text.toString().apply {
            if (this.isEmpty()) {
                tvNum1.isSelected = true
            } else if (this.length == 1) {
                tvNum2.isSelected = true
            } else if (this.length == 2) {
                tvNum3.isSelected = true
            } else if (this.length == 3) {
                tvNum4.isSelected = true
            } else if (this.length == 4) {
                tvNum5.isSelected = true
            } else if (this.length == 5) {
                tvNum6.isSelected = true
            }
        }
    }

    override fun invasionStatusBar() = true
    /**
     * Must stay the layout that the kotlinx synthetic import reads its view properties from.
     */
    override fun bindLayout() = R.layout.activity_replace_phone_code
}
