/*
 * Shows a paged list of purchase log records, loaded by POST from ServiceUrl.purchaseLogsUrl with
 * the current token and parsed with Gson into PurchaseLogsResult. loadingData sends the current
 * page; bindingDataToView appends the returned rows to datas, advances page and switches between
 * the list and llHint. datas backs PurchaseLogAdapter, and every change to it is followed by
 * notifyDataSetChanged. Pull-to-refresh and a 1000/2000 activity result reset page and datas
 * before reloading, while the load-more callback reloads with page already advanced; tapping a row
 * opens ActivityPurchaseOrderInfo for that record's id.
 */
package com.talrolia.genjiao.localshop.activity.purchase

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.purchase.PurchaseLogModel
import com.talrolia.genjiao.localshop.http.purchase.PurchaseLogsRequest
import com.talrolia.genjiao.localshop.http.purchase.PurchaseLogsResult
import com.talrolia.shop.adapter.shop.PurchaseLogAdapter
import kotlinx.android.synthetic.main.activity_purchase_log.*
import pers.victor.ext.toast

class ActivityPurchaseLog : HeadBaseActivity() {

    var page = 1
    var viewFlag = 1
    var datas = ArrayList<PurchaseLogModel>()
    /**
     * setListener and loadingData both use this, so neither may run before initWidgets assigns it.
     */
    lateinit var adapter: PurchaseLogAdapter

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun bindLayout(): Int = R.layout.activity_purchase_log

    override fun initWidgets() {
        super.initWidgets()

        setTitle("采购记录")

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        rvData.layoutManager = layoutManager

        adapter = PurchaseLogAdapter(this, datas)
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            skinActivity(position)
        }
        rvData.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        rvData.adapter = adapter

    }

    fun skinActivity(position: Int) {
        // position comes from the adapter's click callback and indexes datas directly; a position
        // outside datas throws.
        val data = datas[position]
        val intent = Intent(this, ActivityPurchaseOrderInfo::class.java)
            .putExtra("orderId", data.id)
        startActivity(intent)
    }


    override fun setListener() {
        super.setListener()
        srlData.setOnRefreshListener {
            page = 1
            datas.clear()
            adapter.notifyDataSetChanged()
            loadingData()
        }

        if (adapter.isLoading) adapter.closeLoadAnimation()
        adapter.setOnLoadMoreListener(
            {
                loadingData()
            }, rvData
        )
        // Called after the listener is set, so load-more stays off while the items do not fill
        // rvData.
        adapter.disableLoadMoreIfNotFullPage(rvData)
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {
        }
    }

    override fun initData() {
        super.initData()

        loadingData()
    }

    private fun loadingData() {
        val request = PurchaseLogsRequest()
        request.token = token
        request.shopId = ""
        // page is 1 on the first load and after a reset, and only bindingDataToView advances it,
        // so a failed request leaves the next attempt asking for the same page.
        request.page = page

        http {
            url = ServiceUrl.purchaseLogsUrl
            httpType = HttpType.POST
            body = request.parameters

            success {
                val result = Gson().fromJson(it, PurchaseLogsResult::class.java)
                relist(result)

                when {
                    // Any status other than "ok" leaves datas, page and the load-more setting
                    // unchanged, though the indicators below are still stopped.
                    result.status == "ok" -> {

                        bindingDataToView(result.data)
                        // Fewer than 10 rows is treated as the last page: 7 rows arriving for page
                        // 3 turns load-more off, while exactly 10 keeps it on and the next scroll
                        // asks for page 4.
                        if (result.data!!.size < 10) adapter.setEnableLoadMore(false)
                        else {
                            adapter.setEnableLoadMore(true)
                        }
                    }
                    else -> Unit
                }

                // Stops whichever indicator started this request, pull-to-refresh or load-more.
                if (srlData.isRefreshing)
                    srlData.isRefreshing = false

                if (adapter.isLoading)
                    adapter.loadMoreComplete()
            }

            fail {
                toast(it.msg)
                if (srlData.isRefreshing)
                    srlData.isRefreshing = false

                // page was not advanced, so a further load-more attempt requests the same page
                // again.
                if (adapter.isLoading)
                    adapter.loadMoreFail()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == 2000) {
            // The result discards all loaded pages and starts again from page 1, clearing the
            // adapter first so it shows no stale rows during the request.
            page = 1
            datas.clear()
            adapter.notifyDataSetChanged()
            loadingData()
        }
    }


    internal fun bindingDataToView(data: List<PurchaseLogModel>?) {
        // Incremented only after an "ok" response, so page always names the next page to fetch:
        // after the first load it goes from 1 to 2.
        page++
        datas.addAll(data!!.toList())
        // llHint replaces srlData whenever datas is empty, for example when the first page returns
        // 0 rows.
        if (this.datas.size > 0) {
            llHint.visibility = View.GONE
            srlData.visibility = View.VISIBLE
        } else {
            llHint.visibility = View.VISIBLE
            srlData.visibility = View.GONE
        }
        adapter.notifyDataSetChanged()
    }


}
