/*
 * Shows a paged list of shop notices from the notice list endpoint, with pull-to-refresh,
 * load-more paging and a button to publish a new notice. loadingData posts the current page number
 * and hands an ok response to bindingDataToView, which appends rows, advances page and switches
 * between the list and the empty hint. The first load starts from page 1, and refresh or a return
 * from the edit screen resets to page 1 and clears datas before requesting. Tapping a row or the
 * publish button opens the edit screen with request code 1000, and whatever comes back triggers a
 * full reload.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.notice.NoticeListEntity
import com.talrolia.genjiao.localshop.http.notice.NoticeListRequest
import com.talrolia.genjiao.localshop.http.notice.NoticeListResult
import com.talrolia.shop.adapter.shop.NoticeListAdapter

import kotlinx.android.synthetic.main.activity_shop_notice.*
import pers.victor.ext.toast

class ActivityShopNotice : HeadBaseActivity() {

    lateinit var adapter: NoticeListAdapter
    /**
     * Next page to request; starts at 1 and is advanced only after an ok response is bound, so a
     * failed request leaves it unchanged.
     */
    var page = 1
    var viewFlag = 1

    /**
     * Rows shown in rvData; passed to the adapter, and every change to it here is followed by
     * notifyDataSetChanged.
     */
    var datas = arrayListOf<NoticeListEntity>()

    override fun initWidgets() {
        super.initWidgets()

        setTitle("店铺公告")

        val manager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        rvData.layoutManager = manager

        adapter = NoticeListAdapter(this@ActivityShopNotice, datas).apply {
            setOnItemClickListener { adapter, view, position ->
                skinActivity(position)
            }
        }
        rvData.addItemDecoration(DividerItemDecoration(this@ActivityShopNotice, LinearLayoutManager
                .VERTICAL))
        rvData.adapter = adapter
    }

    override fun setListener() {
        super.setListener()

        click(btnPub)


        srlData.setOnRefreshListener {
            // Reset to the first page and empty the list before fetching, so refreshed results
            // replace the old rows instead of being appended.
            page = 1
            datas.clear()
            adapter.notifyDataSetChanged()
            loadingData()
        }

        if (adapter.isLoading) {
            adapter.closeLoadAnimation()
        }

        // Load-more requests whatever page currently holds, which bindingDataToView has already
        // advanced past the last bound page.
        adapter.setOnLoadMoreListener({
            loadingData()
        }, rvData)

        adapter.disableLoadMoreIfNotFullPage(rvData)

    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {
            R.id.btnPub -> {
                var intent = Intent().apply {
                    setClass(this@ActivityShopNotice, ActivityShopEditNotice::class.java)
                    // Publishing passes a blank NoticeListEntity under the same "data" key that a
                    // row tap uses for an existing entity.
                    putExtra("data", NoticeListEntity())
                }
                startActivityForResult(intent, 1000)
            }
        }
    }

    override fun initData() {
        super.initData()
        loadingData()
    }

    fun skinActivity(position: Int) {
        var data = datas[position]
        var intent = Intent().apply {
            setClass(this@ActivityShopNotice, ActivityShopEditNotice::class.java)
            putExtra("data", data)
        }
        startActivityForResult(intent, 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is checked, so any result code, including a cancel, reloads the
        // list from page 1.
        if (requestCode == 1000) {
            page = 1
            datas.clear()
            adapter.notifyDataSetChanged()
            loadingData()
        }
    }

    override fun bindLayout(): Int = R.layout.activity_shop_notice

    override fun invasionStatusBar(): Boolean = true

    private fun loadingData() {
        var request = NoticeListRequest()
        request.token = token
        request.page = page
        request.shopId = "-1"

        http {
            url = ServiceUrl.noticeListUrl
            httpType = HttpType.POST
            body = request.parameters
            success {
                var result = Gson().fromJson(it, NoticeListResult::class.java)
                relist(result)
                if (result.status == "ok") {
                    bindingDataToView(result.data)
                }

                // The refresh indicator is stopped on every response, whether or not status is ok.
                if (srlData.isRefreshing)
                    srlData.isRefreshing = false

                if (adapter.isLoading) {
                    adapter.loadMoreComplete()
                }

                // A short page means there is nothing more to load
                if ((result.data?.size ?: 0) < 10) {
                    // A page of 7 entries turns load-more off; exactly 10 keeps it on, so one
                    // further request may return an empty page.
                    adapter.setEnableLoadMore(false)
                } else {
                    adapter.setEnableLoadMore(true)
                }

            }

            fail {
                it.msg.toast()
                if (srlData.isRefreshing)
                    srlData.isRefreshing = false

                if (adapter.isLoading) {
                    // page is left unchanged, so the next load-more asks for the same page again.
                    adapter.loadMoreFail()
                }
            }
        }
    }

    internal fun bindingDataToView(data: List<NoticeListEntity>?) {
        // Advanced before the rows are added; once page 1 is bound, the next load-more asks for
        // page 2.
        page++
        datas.addAll(data!!.toList())
        // An empty result on the first page shows llHint in place of the refresh layout.
        if (datas!!.size>0){
            llHint.visibility = View.GONE
            srlData.visibility = View.VISIBLE

        }else{
            llHint.visibility = View.VISIBLE
            srlData.visibility = View.GONE
        }
        adapter.notifyDataSetChanged()
    }

}
