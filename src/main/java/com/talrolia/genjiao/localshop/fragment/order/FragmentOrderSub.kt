/*
 * Shows a paged list of orders for one status tab at a time, loaded by POST from the order list
 * URL and rendered through a quick adapter. Tab clicks, pull-to-refresh and becoming visible all
 * follow one reset path: set page to 1, clear datas, notify the adapter, then call loadingData.
 * loadingData sends page and viewFlag, and on an ok response bindingDataToView appends rows and
 * advances page. It then calls loadingComplete, which tells the adapter whether more pages may
 * follow. setListener reads the lateinit adapter, so initWidgets must already have run or that
 * access throws.
 */
package com.talrolia.genjiao.localshop.fragment.order

import android.annotation.SuppressLint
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
import com.talrolia.common.http.http
import com.talrolia.common.utils.shopId
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.shop.ActivityPetOrderInfo
import com.talrolia.genjiao.localshop.adapter.order.OrderListAdapter
import com.talrolia.genjiao.localshop.fragment.SrtBaseFragment
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.order.OrderListEntity
import com.talrolia.genjiao.localshop.http.order.OrderListRequest
import com.talrolia.genjiao.localshop.http.order.OrderListResult
import com.talrolia.common.http.HttpType
import pers.victor.ext.toast

// 订单内顶
class FragmentOrderSub: SrtBaseFragment(){

    /**
     * page is the next page to request and only bindingDataToView moves it forward; viewFlag is
     * sent as orderStatus (4, 5, 6 or 7, one per tab), and its start value 4 matches the All tab
     * that setListener underlines.
     */
    var page = 1; var viewFlag = 4
    /**
     * The adapter is built over datas, so rows change only through in-place clear/addAll followed
     * by notifyDataSetChanged.
     */
    var datas = ArrayList<OrderListEntity>(); lateinit var adapter: OrderListAdapter

    /**
     * The handler only schedules the runnables in loadingComplete; handleMessage adds nothing to
     * the base behaviour.
     */
    @SuppressLint("HandlerLeak")
	var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    override fun setListener() {
        // The four tab containers are routed to onWidgetsClick, which picks the branch by view id.
        click(view!!.findViewById<LinearLayout>(R.id.llAll),view!!.findViewById<LinearLayout>(R.id.llDaiHuiFu),view!!.findViewById<LinearLayout>(R.id.llHuiFu),view!!.findViewById<LinearLayout>(R.id.llHuiFu2))
        view!!.findViewById<View>(R.id.vAll).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.vDaiHuiFu).visibility = View.INVISIBLE
        view!!.findViewById<View>(R.id.vHuiFu).visibility = View.INVISIBLE
        view!!.findViewById<View>(R.id.vHuiFu2).visibility = View.INVISIBLE

        // Page and rows are reset before loading, otherwise page 1 would be appended below the
        // stale rows.
        view!!.findViewById<SwipeRefreshLayout>(R.id.srlData).setOnRefreshListener {
            page = 1; datas.clear();adapter.notifyDataSetChanged();loadingData()
        }
        if (adapter.isLoading) adapter.closeLoadAnimation()
        // Load-more asks for the current page value, which the previous successful
        // bindingDataToView already advanced.
        adapter.setOnLoadMoreListener({
            loadingData()
        }, view!!.findViewById<RecyclerView>(R.id.rvData))
        adapter.disableLoadMoreIfNotFullPage(view!!.findViewById(R.id.rvData))
    }

    override fun initWidgets() {
        var lm = LinearLayoutManager(mContext)
        lm.orientation = LinearLayoutManager.VERTICAL
        view!!.findViewById<RecyclerView>(R.id.rvData).layoutManager = lm
        // The adapter must exist before setListener and setUserVisibleHint use it; the latter
        // checks isInitialized for this reason.
        adapter = OrderListAdapter(mContext,datas)
        // The position indexes datas directly; see skinActivity.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            skinActivity(position)
        }
        view!!.findViewById<RecyclerView>(R.id.rvData).adapter = adapter
    }

    override fun onWidgetsClick(v: View) {
        // Each branch shows one underline and hides the other three, then sets its status and
        // reloads; for example, tapping llHuiFu requests orderStatus 6 with page 1.
        when(v.id){
            R.id.llAll->{
                view!!.findViewById<View>(R.id.vAll).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.vDaiHuiFu).visibility = View.INVISIBLE
                view!!.findViewById<View>(R.id.vHuiFu).visibility = View.INVISIBLE
                view!!.findViewById<View>(R.id.vHuiFu2).visibility = View.INVISIBLE
                viewFlag = 4;page = 1; datas.clear();adapter.notifyDataSetChanged();loadingData()
            }
            R.id.llDaiHuiFu->{
                view!!.findViewById<View>(R.id.vAll).visibility = View.INVISIBLE
                view!!.findViewById<View>(R.id.vDaiHuiFu).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.vHuiFu).visibility = View.INVISIBLE
                view!!.findViewById<View>(R.id.vHuiFu2).visibility = View.INVISIBLE
                viewFlag = 5;page = 1; datas.clear();adapter.notifyDataSetChanged();loadingData()
            }
            R.id.llHuiFu->{
                view!!.findViewById<View>(R.id.vAll).visibility = View.INVISIBLE
                view!!.findViewById<View>(R.id.vDaiHuiFu).visibility = View.INVISIBLE
                view!!.findViewById<View>(R.id.vHuiFu).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.vHuiFu2).visibility = View.INVISIBLE
                viewFlag = 6;page = 1; datas.clear();adapter.notifyDataSetChanged();loadingData()
            }
            R.id.llHuiFu2->{
                view!!.findViewById<View>(R.id.vAll).visibility = View.INVISIBLE
                view!!.findViewById<View>(R.id.vDaiHuiFu).visibility = View.INVISIBLE
                view!!.findViewById<View>(R.id.vHuiFu).visibility = View.INVISIBLE
                view!!.findViewById<View>(R.id.vHuiFu2).visibility = View.VISIBLE
                viewFlag = 7;page = 1; datas.clear();adapter.notifyDataSetChanged();loadingData()
            }
        }
    }

    override fun initData() {
        super.initData()
    }

    override fun loadData() {
        super.loadData()
        loadingData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && this::adapter.isInitialized){
             // Each time the fragment becomes visible, the list restarts from page 1; the first page
             // of a new view is loadData's.
             page = 1; datas.clear();adapter.notifyDataSetChanged();loadingData()
        }
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_order_sub
    }

    private fun loadingData(){
        val request = OrderListRequest(); request.token = token; request.page = page
        // type is always 2 here; only page and orderStatus vary between calls.
        request.shopId = shopId; request.orderStatus = viewFlag; request.type = 2
        http {
            url = ServiceUrl.orderListUrl
            httpType = HttpType.POST
            body = request.parameters
            success {
                // If the view is gone, the response is dropped: page is not advanced and
                // loadingComplete is not called.
                view ?: return@success
                var result = Gson().fromJson(it, OrderListResult::class.java)
                // On ok, rows are bound even when data is null, so page still increments; 7 rows
                // means fewer than 10, so loadingComplete(1) ends load-more, while exactly 10 rows
                // gives 2 and allows another page.
                if (result.status == "ok"){
                    bindingDataToView(result.data)
                    if (null != result.data){
                        if (result.data!!.size < 10){
                            loadingComplete(1)
                        }else{
                            loadingComplete(2)
                        }
                    }else{
                        loadingComplete(2)
                    }
                }else{
                    // A non-ok status shows the server message and reports failure with 0.
                    result.msg.toast()
                    loadingComplete(0)
                }
            }
            fail {
                // A transport failure takes the same path as a non-ok status.
                it.msg.toast()
                loadingComplete(0)
            }
        }
    }

    // showType: 0 = load failed, 1 = no more data, 2 = load finished
    fun loadingComplete(showType: Int){
        // Cases 0 and 2 run 1000 ms later and case 1 runs at once; each runnable rechecks view
        // because the view may be destroyed by then, and each stops the refresh spinner before
        // updating the adapter's load-more state.
        when (showType) {
            0 -> {
                mHandler.postDelayed({
                    view ?: return@postDelayed
                    if (view!!.findViewById<SwipeRefreshLayout>(R.id.srlData).isRefreshing) {
                        view!!.findViewById<SwipeRefreshLayout>(R.id.srlData).isRefreshing = false
                    }
                    adapter.loadMoreFail()
                }, 1000)
            }
            1 -> {
                mHandler.post {
                    view ?: return@post
                    if (view!!.findViewById<SwipeRefreshLayout>(R.id.srlData).isRefreshing) { view!!.findViewById<SwipeRefreshLayout>(R.id.srlData).isRefreshing = false }
                    adapter.loadMoreEnd()
                }
            }
            2 -> {
                mHandler.postDelayed({
                    view ?: return@postDelayed
                    if (view!!.findViewById<SwipeRefreshLayout>(R.id.srlData).isRefreshing) { view!!.findViewById<SwipeRefreshLayout>(R.id.srlData).isRefreshing = false }
                    adapter.loadMoreComplete()
                }, 1000)
            }
        }
    }

    internal fun bindingDataToView(data: List<OrderListEntity>?){
        // page advances on every ok response, including empty or null ones.
        page++
        if (null != data){ this.datas.addAll(data.toList()) }
        // The check is on the total list, not this response, so an empty later page keeps the list
        // shown; only an empty list shows llHint and hides the refresh layout.
        if (datas.size > 0){
            view!!.findViewById<LinearLayout>(R.id.llHint).visibility = View.GONE
            view!!.findViewById<SwipeRefreshLayout>(R.id.srlData).visibility = View.VISIBLE
        }else{
            view!!.findViewById<LinearLayout>(R.id.llHint).visibility = View.VISIBLE
            view!!.findViewById<SwipeRefreshLayout>(R.id.srlData).visibility = View.GONE
        }
        adapter.notifyDataSetChanged()
    }

    fun skinActivity(position:Int){
        // The position comes from the adapter's click callback; the order's id is passed as
        // "orderId" under request code 1000.
        val entity = datas[position]
        val intent = Intent(mContext,ActivityPetOrderInfo::class.java)
        intent.putExtra("orderId",entity.id); startActivityForResult(intent, 1000)
    }
}
