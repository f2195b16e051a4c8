/*
 * Shows a paged list of bank cards from the server and opens either a chosen card or a blank one
 * in ActivityEditBank. loadingData posts the current page number; a successful "ok" response is
 * appended to datas, page moves forward, and either the list or the empty hint is shown.
 * Pull-to-refresh, an edit screen returning result 2000 for request 1000, and an event with action
 * 2001 all reset page to 1, clear datas and reload. Load-more calls loadingData again while the
 * last response held at least 10 cards.
 */
package com.talrolia.genjiao.localshop.activity.financial

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.talrolia.common.base.EventBusModel
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.getToken
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.adapter.financial.BankCardAdapter
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.finance.BankCardEntity
import com.talrolia.genjiao.localshop.http.finance.BankCardListRequest
import com.talrolia.genjiao.localshop.http.finance.BankCardListResult


import kotlinx.android.synthetic.main.activity_bank.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pers.victor.ext.toast

class ActivityBank : HeadBaseActivity() {

    lateinit var adapter: BankCardAdapter
    /**
     * Next page to request, starting at 1; only bindingDataToView advances it, so a failed or
     * non-"ok" response requests the same page again.
     */
    var page = 1
    var viewFlag = 1
    /**
     * The adapter is built on this same list, so it is always cleared and filled in place rather
     * than replaced.
     */
    var datas = ArrayList<BankCardEntity>()

    override fun initWidgets() {
        super.initWidgets()
        setTitle("银行卡")
        registerEventBus()

        setFunctionVisibility(false)

        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        rvData.layoutManager = manager
        adapter = BankCardAdapter(this, datas)
        // Tapping a row opens that card for editing through skinActivity.
        adapter.setOnItemClickListener { adapter, view, position ->
            skinActivity(position)
        }
        rvData.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rvData.adapter = adapter
    }

    override fun setListener() {
        super.setListener()
        click(btnAddBank)
        // Clearing the list before reloading makes page 1 replace the old cards instead of being
        // appended after them.
        srlData.setOnRefreshListener {
            page = 1
            datas.clear()
            adapter.notifyDataSetChanged()
            loadingData()
        }

        if (adapter.isLoading) {
            adapter.closeLoadAnimation()
        }
        adapter.setOnLoadMoreListener({
            loadingData()
        }, rvData)
        adapter.disableLoadMoreIfNotFullPage(rvData)
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {
            R.id.vFunction, R.id.btnAddBank -> {
                val intent = Intent(this, ActivityEditBank::class.java)
                // A new, empty BankCardEntity opens the editor for adding a card, under the same
                // request code 1000 used for editing.
                intent.putExtra("data", BankCardEntity())
                startActivityForResult(intent, 1000)
            }
        }
    }

    override fun initData() {
        super.initData()
        loadingData()
    }

    /**
     * 加载数据
     */
    private fun loadingData() {
        val request = BankCardListRequest()
        request.token = getToken()
        request.page = page
        request.shopId = "-1"

        http {
            url = ServiceUrl.bankCardListUrl
            httpType = HttpType.POST
            body = request.parameters

            success {
                val result = Gson().fromJson(it, BankCardListResult::class.java)
                toast(result.msg)
                relist(result)
                // Only an "ok" status adds cards, but the refresh and load-more spinners below are
                // stopped whatever the status.
                if (result.status == "ok") {
                    bindingDataToView(result.data)
                }


                if (srlData.isRefreshing) {
                    srlData.isRefreshing = false
                }

                if (adapter.isLoading) {
                    adapter.loadMoreComplete()
                }
                // A null list counts as 0. A short page, for example 7 cards, disables further
                // loading, while exactly 10 keeps it enabled.
                if ((result.data?.size ?: 0) < 10) {
                    adapter.setEnableLoadMore(false)
                } else {
                    adapter.setEnableLoadMore(true)
                }
            }

            // page is left unchanged, and loadMoreFail lets the user retry the same page.
            fail {
                toast(it.msg)
                if (srlData.isRefreshing) {
                    srlData.isRefreshing = false
                }

                if (adapter.isLoading) {
                    adapter.loadMoreFail()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1000 -> {
                when (resultCode) {
                    // Only result 2000 from the editor triggers a reload, so any other result
                    // leaves the list unchanged.
                    2000 -> {
                        page = 1
                        datas.clear()
                        adapter.notifyDataSetChanged()
                        loadingData()
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread because it touches views and the adapter, and it is only delivered
     * after registerEventBus in initWidgets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun srtEventBus(msg: EventBusModel) {
        when (msg.action) {
            2001 -> {
                page = 1
                datas.clear()
                adapter.notifyDataSetChanged()
                loadingData()
            }

        }
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun bindLayout(): Int = R.layout.activity_bank

    fun bindingDataToView(data: List<BankCardEntity>?) {
        // After the first successful load page becomes 2, so the next load-more asks for page 2.
        page++
        datas.addAll(data!!.toList())
        // Visibility depends on the whole list so far, so an empty later page does not hide cards
        // that are already shown.
        if (datas.size > 0) {
            llHint.visibility = View.GONE
            srlData.visibility = View.VISIBLE
        } else {
            llHint.visibility = View.VISIBLE
            srlData.visibility = View.GONE
        }
        adapter.notifyDataSetChanged()
    }

    fun skinActivity(position: Int) {
        // The position indexes datas directly, because the adapter displays this same list.
        val entity = datas[position]
        val intent = Intent(this, ActivityEditBank::class.java)
        intent.putExtra("data", entity)
        startActivityForResult(intent, 1000)
    }

}
