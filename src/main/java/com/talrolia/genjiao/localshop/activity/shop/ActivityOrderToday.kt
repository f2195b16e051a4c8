/*
 * Shows today's orders in a paged list, with day, week and month counts above it, fetched page by
 * page from a POST endpoint. initData makes the first request, pull-to-refresh resets the page
 * counter and list before requesting again, and load-more asks for the next page. Each successful
 * response goes through bindingDataToView, which fills the counts, appends the orders and advances
 * page, and then loadingComplete stops the refresh spinner and sets the adapter's load-more state.
 * The page counter and the datas list are shared by all three paths.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.adapter.order.OrderListAdapter
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.dataAnalysis.TodayOrderModel
import com.talrolia.genjiao.localshop.http.dataAnalysis.TodayOrderRequest
import com.talrolia.genjiao.localshop.http.dataAnalysis.TodayOrderResult
import com.talrolia.genjiao.localshop.http.order.OrderListEntity

import kotlinx.android.synthetic.main.activity_order_today.*
import pers.victor.ext.toast

class ActivityOrderToday : HeadBaseActivity() {

    lateinit var adapter: OrderListAdapter
    /**
     * Number of the next page to request. It starts at 1, goes back to 1 on refresh, and rises by
     * one each time non-null data is bound.
     */
    var page = 1
    var viewFlag = 1
    /**
     * The adapter is built on this same list, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    var datas = ArrayList<OrderListEntity>()
    /**
     * Used only by loadingComplete to post its delayed state changes; handleMessage does nothing
     * beyond the base call.
     */
    var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
        }
    }

    override fun invasionStatusBar(): Boolean = true

    override fun initWidgets() {
        super.initWidgets()

        setTitle("今日订单")

        rvData.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        adapter = OrderListAdapter(this, datas)
        adapter.isViewFun = false
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->

            skinActivity(position)
        }
        rvData.adapter = adapter

    }

    override fun setListener() {
        super.setListener()

        srlData.setOnRefreshListener {
            /**
             * 要重置加载的页数以及清空数据，不然刷新所加载的数据会扩张到Adapter上
             */
            page = 1
            datas.clear()
            adapter.notifyDataSetChanged()
            /**
             * 加载数据
             */
            loadingData()

        }

        if (adapter!!.isLoading) {
            adapter.closeLoadAnimation()
        }
        // Each load-more request sends whatever page holds at that moment, which is already
        // advanced by the previous bind.
        adapter.setOnLoadMoreListener({
            loadingData()
        }, rvData)

        /**
         * 可见item少于一页的时候，加载完成不会自动执行load more加载数据的动作
         */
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

        val request = TodayOrderRequest().apply {
            // The shared session token goes with every page request.
            this.token = com.talrolia.common.utils.token
            this.page = this@ActivityOrderToday.page
        }

        http {
            this.url = ServiceUrl.todayOrderUrl
            this.httpType = HttpType.POST
            this.body = request.parameters
            this.success {
                // The raw response body is parsed into TodayOrderResult before its status is
                // checked.
                val result = Gson().fromJson<TodayOrderResult>(it, TodayOrderResult::class.java)

                // Only a status of "ok" updates the list; any other status is told and ends the
                // loading as a failure.
                if (result.status == "ok") {
                    bindingDataToView(result.data)
                    /**
                     * 如果分页数据返回少于10条，执行加载完成动作
                     */
                    val ifLoadingComplete = null != result?.data?.orders && result.data!!.orders!!.size < 10
                    if (ifLoadingComplete) {
                        /**
                         * 加载完成，没有更多数据
                         */
                        loadingComplete(1)
                    } else {
                        /**
                         * 加载完成，码数不能确定（准备好进入下一页加载）
                         */
                        loadingComplete(2)
                    }
                } else {
                    result.msg.toast()
                    loadingComplete(0)
                }
            }
            this.fail {
                it.msg.toast()
                /**
                 * 加载失败
                 */
                loadingComplete(0)
            }
        }
    }

    /**
     * 加载状态改变
     *
     * @param showType 0:表示数据加载失败 1:表示全部加载完毕 2:表示仍需要执行分页接口
     */
    fun loadingComplete(showType: Int) {
        // The failure and more-pages cases wait 1000 ms before taking effect, while the last-page
        // case is posted at once.
        when (showType) {
            0 -> {
                mHandler.postDelayed({
                    if (srlData.isRefreshing) srlData.isRefreshing = false
                    adapter!!.loadMoreFail()
                }, 1000)
            }
            1 -> {
                mHandler.post {
                    if (srlData.isRefreshing) srlData.isRefreshing = false
                    adapter!!.loadMoreEnd()
                }
            }
            2 -> {
                mHandler.postDelayed({
                    if (srlData.isRefreshing) srlData.isRefreshing = false
                    adapter!!.loadMoreComplete()
                }, 1000)
            }
        }
    }

    internal fun bindingDataToView(data: TodayOrderModel?) {
        // A null model changes nothing, so page is not advanced, but loadingComplete still runs in
        // the caller.
        if (null == data) {
            return
        }
        // The counts are shown exactly as the server sends them.
        this.tvNum!!.text = data?.dayNum
        this.tvWnum!!.text = data?.weekNum
        this.tvMnum!!.text = data?.monthNum

        /**
         * 加载数据页码+1
         */
        this.page = this.page + 1
        // orEmpty makes null orders append nothing, even though page has already been advanced.
        this.datas.addAll(data!!.orders.orEmpty())

        // Visibility is decided by the whole accumulated list, so the hint shows only when no
        // order has been loaded at all.
        if (datas.size > 0) {
            this@ActivityOrderToday.llHint.visibility = View.GONE
            this@ActivityOrderToday.srlData.visibility = View.VISIBLE
        } else {
            this@ActivityOrderToday.llHint.visibility = View.VISIBLE
            this@ActivityOrderToday.srlData.visibility = View.GONE
        }

        /**
         * 接收datas数据变动
         */
        adapter!!.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // When the screen opened with request code 1000 returns result code 2000, another
            // request is made with the current page value.
            1000 -> when (resultCode) {
                2000 -> {
                    loadingData()
                }
            }
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_order_today
    }

    fun skinActivity(position: Int) {}

}
