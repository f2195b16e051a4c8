/*
 * Lets the user edit a bank card passed in the intent extra "data" and save it. First it loads the
 * bank list from the server and matches the card's bank in it. The user can pick another bank from
 * a dialog and request an SMS code, which starts a countdown on the send button. Saving checks
 * that every field is filled in, then posts the binding request and closes the screen on success.
 * The fields datas, bank and cardId are shared state: a bank must be resolved before save() runs,
 * because save() reads its id, icon and colour.
 */
package com.talrolia.genjiao.localshop.activity.financial

import android.view.View

import com.talrolia.common.dailog.ItemDialog
import com.talrolia.common.dailog.model.ItemData
import com.talrolia.common.http.http
import com.talrolia.common.utils.checkPhoneNum
import com.talrolia.common.utils.mid
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.common.AuthCodeRequest
import com.talrolia.genjiao.localshop.http.common.AuthCodeResult
import com.talrolia.genjiao.localshop.http.common.BankInfoModel
import com.talrolia.genjiao.localshop.http.common.BankInfoRequest
import com.talrolia.genjiao.localshop.http.common.BankInfoResult
import com.talrolia.genjiao.localshop.http.finance.BankCardEntity
import com.talrolia.genjiao.localshop.http.finance.BindingBankCardRequest
import com.talrolia.genjiao.localshop.http.finance.BindingBankCardResult
import com.talrolia.common.http.HttpType

import com.google.gson.Gson

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.activity_edit_bank.*

import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

import pers.victor.ext.toast

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
  * @description：添加银行卡类
  */
class ActivityEditBank : HeadBaseActivity() {

    /**
     * Stays "0" unless initData copies the passed card's id; it is sent as cardId on save.
     */
    var cardId: String = "0"
    /**
     * Empty until loadingBank succeeds, so the bank dialog opened earlier lists nothing and
     * getBank finds nothing.
     */
    var datas: ArrayList<BankInfoModel> = ArrayList()

    /**
     * Stays null until the loaded list contains the card's bankId or the user picks a bank; the
     * save branch refuses to continue while it is null.
     */
    var bank: BankInfoModel? = null

    override fun bindLayout(): Int {
        return R.layout.activity_edit_bank
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    /**
     * Posts only the token; on status "ok" with data, it replaces the whole list and then resolves
     * bank from the intent card's bankId, so the card's bank is selected without user action.
     */
    private fun loadingBank() {
        val req = BankInfoRequest()
        req.token = token
        http {
            url = ServiceUrl.bankInfoUrl
            httpType = HttpType.POST
            body = req.parameters
            success { json ->
                val meRes = Gson().fromJson(json, BankInfoResult::class.java)
                val data = meRes.data
                if (meRes.status == "ok" && data != null) {
                    datas = data as ArrayList<BankInfoModel>
                    // The edited card's bank is looked up once the list is here.
                    val card = intent.getSerializableExtra("data") as BankCardEntity
                    bank = getBank(ItemData(card.bankId, card.bank))
                }
            }
            fail { msg ->
                toast(msg.msg)
            }
        }
    }

    override fun initWidgets() {
        super.initWidgets()
        setTitle("添加银行卡")
        setFunctionVisibility(true)
        setFunctionTitle("保存")
    }

    override fun setListener() {
        super.setListener()
        click(tvzcyhk)
        click(ivzcyhk)
        click(llOpenBank)
        click(btnSendCode)
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {
            R.id.tvzcyhk, R.id.ivzcyhk -> {

            }
            // The checks run in this order and stop at the first empty field with its own toast,
            // so nothing is sent until all five fields and a bank are present.
            R.id.vFunction -> {
                if (tvOpenBank.text.toString() == "" || bank == null) {
                    toast("请选择账号类型")
                    return
                }
                if (tvRealName.text.toString() == "") {
                    toast("真实姓名不能为空")
                    return
                }
                if (etCardNum.text.toString() == "") {
                    toast("账号不能为空")
                    return
                }
                if (etPhone.text.toString() == "") {
                    toast("请输入手机号")
                    return
                }
                if (etCode.text.toString() == "") {
                    toast("请输入验证码")
                    return
                }
                save()
            }
            R.id.llOpenBank -> {
                // This local list shadows the field and holds id/name pairs built from the loaded
                // banks for the dialog.
                val datas = arrayListOf<ItemData>()
                this.datas.forEach {
                    datas.add(ItemData(it.id, it.name))
                }
                // The picked item comes from this.datas, so the id lookup returns the first bank
                // with that id, while the label shows the picked name.
                ItemDialog(this) { itemData ->
                    bank = getBank(itemData)
                    tvOpenBank.text = itemData.name
                    return@ItemDialog Unit
                }.showDialog(datas)
            }
            R.id.btnSendCode -> {
                authCode()
            }
        }
    }

    /**
     * Linear search by id that returns the first match, or null when the list is empty or has no
     * such id.
     */
    private fun getBank(data: ItemData): BankInfoModel? {
        this.datas.forEach {
            if (data.id == it.id) {
                return it
            }
        }
        return null
    }

    /**
     * loadingBank only starts an asynchronous request, so the fields below are filled from the
     * extra at once, before bank is resolved.
     */
    override fun initData() {
        super.initData()
        loadingBank()
        val data = intent.getSerializableExtra("data") as BankCardEntity
        if (data != null) {
            cardId = data.id
            etCardNum.setText(data.card)
            tvOpenBank.setText(data.openBank)
            tvRealName.setText(data.realname)
            etPhone.setText(data.phone)
        }
    }

    /**
     * Sends the on-screen values plus cardId; bankId, bankIcon and bankBackBolor come from bank,
     * which the save branch has already checked for null.
     */
    private fun save() {
        var req = BindingBankCardRequest()
        req.token = token
        req.card = etCardNum.text.toString()
        req.openBank = tvOpenBank.text.toString()
        req.realname = tvRealName.text.toString()
        req.phone = etPhone.text.toString()
        req.authCode = etCode.text.toString()
        req.cardId = cardId
        req.bankId = bank?.id!!
        req.bankIcon = bank?.icon!!
        req.bankBackBolor = bank?.backBolor!!
        http {
            url = ServiceUrl.bindingBankCardUrl
            httpType = HttpType.POST
            body = req.parameters
            success { json ->
                val meRes = Gson().fromJson(json, BindingBankCardResult::class.java)
                toast(meRes.msg)
                relist(meRes)
                if (meRes.status == "ok") {
                    // Result code 2000 reaches the launching screen only when the server answers
                    // "ok"; on any other status the screen stays open after the toast.
                    setResult(2000)
                    finish()
                }
            }
            fail { msg ->
                toast(msg.msg)
            }
        }
    }

    /**
    发送验证码
     */
    fun authCode() {
        // An empty phone and an invalid phone get different toasts; either case returns before any
        // request is sent.
        if ("" == etPhone.text.toString()) {
            toast("请输入手机号")
            return
        }
        if (!checkPhoneNum(etPhone.text.toString())) {
            toast("请输入有效手机号")
            return
        }
        var req = AuthCodeRequest()
        req.mid = mid
        req.phone = etPhone.text.toString()
        req.flag = 1
        http {
            url = ServiceUrl.authCodeUrl
            httpType = HttpType.POST
            body = req.parameters
            success { json ->
                val meRes = Gson().fromJson(json, AuthCodeResult::class.java)
                toast(meRes.msg)
                relist(meRes)
                if (meRes.status == "ok") {
                    // The response data gives the countdown length in seconds, for example 60.
                    timer(meRes.data.toLong())
                }
            }
            fail { msg ->
                toast(msg.msg)
            }
        }
    }

    /**
     * interval emits 0, 1, 2… once a second, starting at once; take(time) keeps time items and map
     * turns them into time - it, so 60 shows "60s" down to "1s" before onComplete. The button is
     * disabled for that whole span and every view access is guarded against a null button.
     */
    fun timer(time: Long) {
        var mSubscription: Subscription? = null
        Flowable.interval(0, 1, TimeUnit.SECONDS).onBackpressureBuffer()
                .take(time)
                .map { time - it }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Long> {

                    override fun onSubscribe(s: Subscription?) {
                        if (btnSendCode != null) {
                            btnSendCode.isEnabled = false
                        }
                        mSubscription = s
                        // Requesting Long.MAX_VALUE means the subscriber never limits the flow, so
                        // each tick is delivered as it comes.
                        mSubscription?.request(java.lang.Long.MAX_VALUE)
                    }

                    override fun onNext(aLong: Long?) {
                        if (btnSendCode != null) {
                            btnSendCode.text = aLong.toString() + "s后重发"
                        }
                    }

                    override fun onComplete() {
                        if (btnSendCode != null) {
                            btnSendCode.text = "点击重发"
                            btnSendCode.isEnabled = true
                        }

                        // Drops the stored subscription once the countdown has finished.
                        mSubscription?.cancel()
                    }

                    override fun onError(t: Throwable?) {
                        t?.printStackTrace()
                    }

                })

    }
}
