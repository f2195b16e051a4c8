/*
 * Shows the shop's withdrawable balance and bound bank card, and submits a withdrawal request. On
 * initData it posts a balance request, and an "ok" reply is stored in balance and shown on screen.
 * Returning from any screen opened with request code 1000 reloads the balance. The confirm button
 * checks the input against the stored balance and posts the withdrawal. On "ok" it sets result
 * 2000, finishes this screen and opens ActivityWithdrawalResult with the card and amount text.
 */
package com.talrolia.genjiao.localshop.activity.financial

import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.finance.BalanceEntity
import com.talrolia.genjiao.localshop.http.finance.BalanceRequest
import com.talrolia.genjiao.localshop.http.finance.BalanceResult
import com.talrolia.genjiao.localshop.http.finance.WithdrawalRequest
import com.talrolia.genjiao.localshop.http.finance.WithdrawalResult
import kotlinx.android.synthetic.main.activity_withdrawal.*
import pers.victor.ext.toast
import java.math.BigDecimal

class ActivityWithdrawal : HeadBaseActivity() {
    /**
     * Null until a balance reply with status "ok" carries data; withdrawal() stops while it is
     * null, and tvAllAmount falls back to "0".
     */
    var balance: BalanceEntity? = null

    override fun initWidgets() {
        super.initWidgets()
        setTitle("提现")
    }

    override fun setListener() {
        super.setListener()
        click(llYhk)
        click(tvAllAmount)
        click(btnOk)
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {
            R.id.llYhk -> {
                // Request code 1000 makes onActivityResult reload the balance whatever
                // ActivityBank returns, so a newly bound card appears.
                startActivityForResult(Intent(this, ActivityBank::class.java), 1000)
            }
            R.id.tvAllAmount -> {
                if (balance != null) {
                    // Fills the field with the full stored balance, for example 128.50 gives
                    // "128.50", which equals the balance and so passes the not-above-balance check
                    // in withdrawal().
                    etAmount.setText(balance!!.balance.toString())
                } else {
                    etAmount.setText("0")
                }
            }
            R.id.btnOk -> {
                withdrawal()
            }
        }
    }

    /**
     * The checks run in order (balance loaded, card bound with status 1 and present, amount entered
     * as a number, amount not above the balance) and the request is sent only if all pass.
     */
    private fun withdrawal() {
        if (balance == null) {
            toast("请稍后在重试")
            return
        }
        if (balance?.bankCardBindingStatus != 1 || balance?.card == null) {
            toast("请先绑定提现银行卡")
            return
        }
        // Empty or non-numeric text such as "12a" yields null here, so the BigDecimal constructor
        // on the next line only receives parseable text.
        if (etAmount.text.toString().toBigDecimalOrNull() == null) {
            toast("请输入提现金额")
            return
        }
        val amount = BigDecimal(etAmount.text.toString())
        if (amount > balance?.balance) {
            toast("提现金额不能大于余额")
            return
        }

        val request = WithdrawalRequest()
        request.token = token
        request.money = amount
        // These non-null assertions rely on the card check above, which already returned when
        // balance or card was null.
        request.bankId = balance!!.card!!.id
        http {
            url = ServiceUrl.withdrawalUrl
            httpType = HttpType.POST
            body = request.parameters
            success {
                val result = Gson().fromJson(it, WithdrawalResult::class.java)
                toast(result.msg)
                // relist(result) runs for every reply, but only status "ok" closes this screen.
                relist(result)
                if (result.status == "ok") {
                    // Result code 2000 tells the activity that started this one that a withdrawal
                    // went through.
                    setResult(2000)
                    finish()
                    val intent = Intent(this@ActivityWithdrawal, ActivityWithdrawalResult::class.java)
                    // Builds the bank name plus the last four characters of the card number, so a
                    // card ending in "6789" gives "（尾号 6789）".
                    intent.putExtra("bank", "提现到 ${balance!!.card!!.openBank} （尾号 ${balance!!.card!!.card!!.substring(balance!!.card!!.card!!.length - 4)}）")
                    intent.putExtra("total", "${amount}元")
                    startActivityForResult(intent, 1000)
                }
            }
            fail {
                toast(it.msg)
            }
        }
    }

    override fun initData() {
        super.initData()
        loadingData()
    }

    private fun loadingData() {
        val request = BalanceRequest()
        request.token = token
        request.shopId = "-1"
        http {
            url = ServiceUrl.balanceUrl
            httpType = HttpType.POST
            body = request.parameters
            success {
                val result = Gson().fromJson(it, BalanceResult::class.java)
                relist(result)
                if (result.status == "ok") {
                    // bindingDataToView ignores null data, so the previously stored balance and
                    // labels stay in place.
                    bindingDataToView(result.data)
                }
            }
            fail {
                toast(it.msg)
            }
        }
    }

    private fun bindingDataToView(data: BalanceEntity?) {
        if (data != null) {
            balance = data
            //余额
            tvAmount.text = "${data.balance}元"
            // The card labels are set only when the status is 1 and a card is present, the same
            // condition withdrawal() requires. Otherwise they keep their earlier text.
            if (data.bankCardBindingStatus == 1 && data.card != null) {
                tvOpenBank.text = data.card?.openBank
                tvCardNum.text = "（尾号 ${data.card?.card?.substring(data.card?.card!!.length - 4)}）"
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return under request code 1000, from ActivityBank or ActivityWithdrawalResult,
        // fetches the balance again regardless of resultCode.
        if (requestCode == 1000) {
            loadingData()
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_withdrawal
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }
}
