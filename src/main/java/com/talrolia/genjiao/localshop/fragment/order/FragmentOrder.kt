/*
 * Shows a shop's order list under four tabs, pages through it with a POST request, and opens an
 * order's detail screen when an item is tapped. Tab taps, pull-to-refresh, reaching the end of the
 * list and becoming visible all lead to loadingData, which sends the current page and viewFlag. An
 * "ok" reply is appended by bindingDataToView, which also advances page. loadingComplete then
 * stops the refresh spinner and sets the adapter's load-more state. page, viewFlag and datas are
 * shared by all these paths, and setListener reads adapter, so it depends on initWidgets having
 * assigned it first.
 */
package com.talrolia.genjiao.localshop.fragment.order

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.shop.ActivityOrderInfo
import com.talrolia.genjiao.localshop.adapter.order.OrderListAdapter
import com.talrolia.genjiao.localshop.fragment.SrtBaseFragment
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.order.OrderListEntity
import com.talrolia.genjiao.localshop.http.order.OrderListRequest
import com.talrolia.genjiao.localshop.http.order.OrderListResult
import pers.victor.ext.toast

/**
 * desc   : 商家订单
 */
class FragmentOrder : SrtBaseFragment() {
    /**
     * Assigned in initWidgets; setUserVisibleHint checks isInitialized because visibility can be
     * reported before that.
     */
    lateinit var adapter: OrderListAdapter
    /**
     * Next page to request: reset to 1 on every reload and raised by bindingDataToView on each
     * "ok" reply, so after two such replies starting from page 1 it holds 3.
     */
    var page = 1
    /**
     * Selected tab, 1 to 4 in the order llAll, llDaiHuiFu, llHuiFu, llTuikuan, sent as
     * orderStatus.
     */
    var viewFlag: Int = 1
    /**
     * Handed to the adapter in initWidgets and changed in place, each change followed by
     * notifyDataSetChanged.
     */
    var datas: ArrayList<OrderListEntity> = arrayListOf()

    /**
     * Uses the looper of the thread that constructs the fragment; loadingComplete posts its
     * spinner and load-more updates through it.
     */
    var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    override fun setListener() {

        val llAll = requireView().findViewById<LinearLayout>(R.id.llAll)
        click(llAll)
        val llDaiHuiFu = requireView().findViewById<LinearLayout>(R.id.llDaiHuiFu)
        click(llDaiHuiFu)
        val llHuiFu = requireView().findViewById<LinearLayout>(R.id.llHuiFu)
        click(llHuiFu)
        val llTuikuan = requireView().findViewById<LinearLayout>(R.id.llTuikuan)
        click(llTuikuan)

        // The starting indicator matches the initial viewFlag of 1.
        requireView().findViewById<View>(R.id.vAll).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.vDaiHuiFu).visibility = View.INVISIBLE
        requireView().findViewById<View>(R.id.vHuiFu).visibility = View.INVISIBLE
        requireView().findViewById<View>(R.id.vTuikuan).visibility = View.INVISIBLE

        //下拉刷新
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlData).setOnRefreshListener {
            // A refresh keeps the current tab but drops all loaded pages and starts again from
            // page 1.
            page = 1
            datas.clear()
            adapter.notifyDataSetChanged()
            loadingData()
        }

        if (adapter.isLoading) adapter.closeLoadAnimation()
        // Reaching the end of rvData requests the page already stored in page, which
        // bindingDataToView advanced on the last success.
        adapter.setOnLoadMoreListener({
            loadingData()
        }, requireView().findViewById(R.id.rvData))
        // Stops load-more from firing on its own when the first page does not fill the list.
        adapter.disableLoadMoreIfNotFullPage(requireView().findViewById(R.id.rvData))

    }

    override fun initWidgets() {
        val mgr = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        requireView().findViewById<RecyclerView>(R.id.rvData).layoutManager = mgr

        adapter = OrderListAdapter(mContext, datas)
        // position indexes datas directly, so the list and datas must stay in step.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            skinActivity(position)
        }
        requireView().findViewById<RecyclerView>(R.id.rvData).adapter = adapter

    }

    override fun onWidgetsClick(v: View) {
        // Each branch moves the tab indicator, stores the tab's viewFlag and reloads from page 1;
        // tapping llHuiFu, for example, requests page 1 with orderStatus 3.
        when (v.id) {
            R.id.llAll -> {
                requireView().findViewById<View>(R.id.vAll).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.vDaiHuiFu).visibility = View.INVISIBLE
                requireView().findViewById<View>(R.id.vHuiFu).visibility = View.INVISIBLE
                requireView().findViewById<View>(R.id.vTuikuan).visibility = View.INVISIBLE
                viewFlag = 1
                page = 1
                datas.clear()
                adapter.notifyDataSetChanged()
                loadingData()
            }
            R.id.llDaiHuiFu -> {
                requireView().findViewById<View>(R.id.vAll).visibility = View.INVISIBLE
                requireView().findViewById<View>(R.id.vDaiHuiFu).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.vHuiFu).visibility = View.INVISIBLE
                requireView().findViewById<View>(R.id.vTuikuan).visibility = View.INVISIBLE
                viewFlag = 2
                page = 1
                datas.clear()
                adapter.notifyDataSetChanged()
                loadingData()
            }
            R.id.llHuiFu -> {
                requireView().findViewById<View>(R.id.vAll).visibility = View.INVISIBLE
                requireView().findViewById<View>(R.id.vDaiHuiFu).visibility = View.INVISIBLE
                requireView().findViewById<View>(R.id.vHuiFu).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.vTuikuan).visibility = View.INVISIBLE
                viewFlag = 3
                page = 1
                datas.clear()
                adapter.notifyDataSetChanged()
                loadingData()
            }
            R.id.llTuikuan -> {
                requireView().findViewById<View>(R.id.vAll).visibility = View.INVISIBLE
                requireView().findViewById<View>(R.id.vDaiHuiFu).visibility = View.INVISIBLE
                requireView().findViewById<View>(R.id.vHuiFu).visibility = View.INVISIBLE
                requireView().findViewById<View>(R.id.vTuikuan).visibility = View.VISIBLE
                viewFlag = 4
                page = 1
                datas.clear()
                adapter.notifyDataSetChanged()
                loadingData()
            }
        }
    }

    override fun initData() {
        super.initData()
    }

    /**
     * First fetch, using the initial page 1 and viewFlag 1.
     */
    override fun loadData() {
        super.loadData()
        loadingData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Every time the fragment becomes visible it restarts from page 1 with the current
        // viewFlag; the first page of a new view is loadData's.
        if (isVisibleToUser && this::adapter.isInitialized) {
            page = 1
            datas.clear()
            adapter.notifyDataSetChanged()
            loadingData()
        }
    }

    /**
     * Builds the request from the shared page and viewFlag at call time, so any reset must happen
     * before this is called.
     */
    private fun loadingData() {
        val request = OrderListRequest().apply {
            token = com.talrolia.common.utils.token
            page = this@FragmentOrder.page
            shopId = com.talrolia.common.utils.shopId
            orderStatus = viewFlag
            type = 1
        }
        http {
            url = ServiceUrl.orderListUrl
            httpType = HttpType.POST
            body = request.parameters

            success { json ->
                view ?: return@success
                // Replies are parsed only after the view check above, so a reply arriving after
                // the view is gone is dropped.
                val result = Gson().fromJson(json, OrderListResult::class.java)
                // Only an "ok" status appends items and advances the page. Any other status is told
                // and ends as a failed load.
                if (result.status == "ok") {
                    bindingDataToView(result.data)
                    val data = result.data
                    if (data != null) {
                        // Ten items counts as a full page: a reply with 7 items ends paging
                        // through loadMoreEnd, while 10 items leaves load-more open for the next
                        // page.
                        if (data.toList().size < 10) {
                            loadingComplete(1)
                        } else {
                            loadingComplete(2)
                        }
                    } else {
                        loadingComplete(2)
                    }
                } else {
                    // A non-"ok" status appends nothing and does not advance page, so a retry asks
                    // for the same page.
                    result.msg.toast()
                    loadingComplete(0)
                }
            }

            fail {
                it.msg.toast()
                loadingComplete(0)
            }
        }
    }

    /**
     * 0 marks a failed load, 1 the end of data and 2 a page with more to come. Cases 0 and 2 run
     * after 1000 ms and case 1 runs at once, and each re-checks view because it may run after the
     * view is destroyed. Other values do nothing.
     */
    fun loadingComplete(showType: Int) {
        when (showType) {
            0 -> { //请求失败
                mHandler.postDelayed({
                    view ?: return@postDelayed
                    if (requireView().findViewById<SwipeRefreshLayout>(R.id.srlData).isRefreshing)
                        requireView().findViewById<SwipeRefreshLayout>(R.id.srlData).isRefreshing =
                            false
                    adapter.loadMoreFail()

                }, 1000)
            }
            1 -> { //请求完毕，无数据
                mHandler.post {
                    view ?: return@post
                    if (requireView().findViewById<SwipeRefreshLayout>(R.id.srlData).isRefreshing)
                        requireView().findViewById<SwipeRefreshLayout>(R.id.srlData).isRefreshing =
                            false
                    adapter.loadMoreEnd()
                }
            }
            2 -> { //请求完毕，有数据
                mHandler.postDelayed({
                    view ?: return@postDelayed
                    if (requireView().findViewById<SwipeRefreshLayout>(R.id.srlData).isRefreshing)
                        requireView().findViewById<SwipeRefreshLayout>(R.id.srlData).isRefreshing =
                            false
                    adapter.loadMoreComplete()
                }, 1000)
            }
        }
    }

    private fun bindingDataToView(data: List<OrderListEntity>?) {
        // Runs before the null check, so page advances even when the reply carries no list.
        page++
        if (data != null) {
            datas.addAll(data.toList())
        }
        // The hint replaces the list only when nothing has been loaded in total, not merely on an
        // empty page.
        if (datas.size > 0) {
            requireView().findViewById<LinearLayout>(R.id.llHint).visibility = View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.srlData).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llHint).visibility = View.VISIBLE
            requireView().findViewById<SwipeRefreshLayout>(R.id.srlData).visibility = View.GONE
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Opens the detail screen for the tapped row, passing its id as "orderId" with request code
     * 1000.
     */
    fun skinActivity(position: Int) {
        //数据处理
        val entity = datas[position]
        //跳转操作
        val intent = Intent(mContext, ActivityOrderInfo::class.java)
        intent.putExtra("orderId", entity.id)
        startActivityForResult(intent, 1000)
    }

    /**
     * Layout that holds the tabs, indicators, srlData, rvData and llHint looked up above.
     */
    override fun bindLayout(): Int = R.layout.fragment_order

}
