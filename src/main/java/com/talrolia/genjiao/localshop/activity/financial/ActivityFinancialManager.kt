/*
 * Shows a shop's balance and its monthly bills, and opens the withdrawal, bank-card and
 * balance-detail screens. initData calls loadingData, which sends two POST requests with the
 * stored token and shopId "-1". Each success handler parses the JSON with Gson, passes the result
 * to relist, and on status "ok" calls one of two bindingDataToView overloads. The balance overload
 * fills balance, which later decides whether the withdrawal button works. The bill overload
 * refills datas, the list the adapter shows. Every child screen uses request code 1000, and
 * returning from any of them reloads both requests.
 */
package com.talrolia.genjiao.localshop.activity.financial

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.talrolia.common.http.http
import com.talrolia.common.http.HttpType
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.adapter.financial.MonthlyBillAdapter
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.finance.BalanceEntity
import com.talrolia.genjiao.localshop.http.finance.BalanceRequest
import com.talrolia.genjiao.localshop.http.finance.BalanceResult
import com.talrolia.genjiao.localshop.http.finance.MonthlyBillRequest
import com.talrolia.genjiao.localshop.http.finance.MonthlyBillResult
import com.talrolia.genjiao.localshop.http.finance.MonthlyBillEntity
import kotlinx.android.synthetic.main.activity_financial_manager.*
import pers.victor.ext.toast

class ActivityFinancialManager : HeadBaseActivity() {

    /**
     * Stays null until the first balance response with status "ok" carries data, so withdrawal is
     * refused until then.
     */
    var balance: BalanceEntity? = null

    override fun initWidgets() {
        super.initWidgets()

        setTitle("财务管理")
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        rvData.layoutManager = manager
        // The adapter keeps this same datas list, so later bill responses change the list in place
        // and notify the adapter instead of building a new adapter; it must exist before any bill
        // response arrives.
        adapter = MonthlyBillAdapter(this,datas)
        adapter.setOnItemClickListener{_,_,position->
            skinActivity(position)
        }
        rvData.adapter = adapter
    }


    override fun setListener() {
        super.setListener()

        click(btnWithdrawal)
        click(llNoBinding)
        click(llBank)
        click(tvbd)
        click(ivbd)
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {
            R.id.btnWithdrawal -> {
                // Withdrawal opens only when a balance has loaded and its bankCardBindingStatus is
                // 1; any other status, or no balance yet, shows the bind-card toast.
                if (balance != null && balance!!.bankCardBindingStatus == 1) {
                    startActivityForResult(Intent(this, ActivityWithdrawal::class.java),1000)
                }else{
                    toast("请先绑定提现银行卡")
                }
            }
            // The unbound placeholder row and the bound-card row both open the bank screen.
            R.id.llNoBinding,
            R.id.llBank -> {
                startActivityForResult(Intent(this, ActivityBank::class.java),1000)
            }
            R.id.ivbd,
            R.id.tvbd->{
                startActivityForResult(Intent(this, ActivityBalanceDetails::class.java),1000)
            }
        }
    }

    override fun initData() {
        super.initData()

        loadingData()

    }

    private fun loadingData() {
        val body = BalanceRequest()
        body.token = token
        body.shopId = "-1"
        http {
            url = ServiceUrl.balanceUrl
            httpType = HttpType.POST
            this.body = body.parameters
            success {
                val result = Gson().fromJson<BalanceResult>(it, BalanceResult::class.java)
                relist(result)
                // Kotlin picks the bindingDataToView overload from the declared type of
                // result.data, so this call goes to the BalanceEntity version.
                if (result.status == "ok"){
                    bindingDataToView(result.data)
                }

            }
            fail {
                toast(it.msg)
            }
        }

        val body1 = MonthlyBillRequest()
        body1.token = token
        body1.page = 1
        body1.shopId = "-1"
        http {
            url = ServiceUrl.monthlyBillUrl
            httpType = HttpType.POST
            this.body = body1.parameters
            success {
                val result = Gson().fromJson<MonthlyBillResult>(it, MonthlyBillResult::class.java)
                relist(result)
                if (result.status == "ok"){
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
            tvBalance.text = balance!!.balance.toString()
            tvdrje.text = balance!!.chargedBalance.toString()

            // A status of 1 with a non-null card shows the bank row. A status of 1 with a null
            // card, or any other status, falls through to the unbound row below.
            if (balance!!.bankCardBindingStatus == 1) {
                val card = balance!!.card
                if (card != null) {
                    findViewById<LinearLayout>(R.id.llNoBinding).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llBank).visibility = View.VISIBLE

                    // last four digits of the card number
                    val substring = card.card.substring(card.card.length - 4)
                    tvBank.text = String.format("提现到 %s （尾号 %s）", card.openBank,substring)
                    // Returning here skips the fallback below, which would hide the bank row
                    // again.
                    return
                }
            }

            findViewById<LinearLayout>(R.id.llNoBinding).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llBank).visibility = View.GONE
        }
    }

    var page = 1
    lateinit var adapter: MonthlyBillAdapter
    var viewFlag: Int = 1
    var datas: ArrayList<MonthlyBillEntity> = ArrayList()
    /**
     * Replaces the whole list with the first page of bills rather than adding to it; a null list
     * on an "ok" response throws a NullPointerException because of the non-null assertion.
     */
    private fun bindingDataToView(datas: List<MonthlyBillEntity>?) {
        this.datas.clear()
        this.datas.addAll(datas!!)
        adapter.notifyDataSetChanged()
    }


    fun skinActivity(position: Int){

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is checked, so a child screen that was closed or cancelled still
        // triggers a full reload of the balance and the bills.
        if (requestCode == 1000){
            loadingData()
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_financial_manager
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }
}
