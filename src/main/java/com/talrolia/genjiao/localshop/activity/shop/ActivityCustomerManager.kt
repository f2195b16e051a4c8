/*
 * Shows a paged customer list, fetched from the server by POST, with pull-to-refresh and
 * load-more. initWidgets builds the RecyclerView and a MemberAdapter over `datas`, setListener
 * wires the refresh and load-more callbacks, and initData sends the first request. Each request
 * sends the token and the current `page`. A successful reply goes through bindingDataToView, which
 * appends the rows to `datas` and advances `page`; loadingComplete then stops the refresh spinner
 * and sets the load-more footer. `page` and `datas` are the state shared by every path, so any
 * reload that should start over must reset both first.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.getToken
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.adapter.dataAnalysis.MemberAdapter
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.dataAnalysis.CustomerManagementRequest
import com.talrolia.genjiao.localshop.http.dataAnalysis.CustomerManagementResult
import com.talrolia.genjiao.localshop.http.dataAnalysis.MemberListModel

import pers.victor.ext.toast

class ActivityCustomerManager : HeadBaseActivity() {

    /**
     * Assigned only in initWidgets; setListener and loadingComplete dereference it, so they must
     * run after initWidgets or the access throws UninitializedPropertyAccessException.
     */
    lateinit var adapter : MemberAdapter
    //页码
    var page = 1
    //请求的界面标识
    var viewFlag = 1

    override fun bindLayout(): Int {
        return R.layout.activity_customer_manager
    }

    override fun initWidgets() {
        super.initWidgets()

        setTitle("客户管理")
        //设置列表控件
        findViewById<RecyclerView>(R.id.rvData).layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // The adapter is handed the `datas` list, and every later change to that list is followed
        // by notifyDataSetChanged; item taps forward their position to skinActivity.
        adapter = MemberAdapter(this@ActivityCustomerManager, datas).apply {
            setOnItemClickListener { adapter, view, position -> skinActivity(position) }
        }
        findViewById<RecyclerView>(R.id.rvData).addItemDecoration(
            DividerItemDecoration(this@ActivityCustomerManager,DividerItemDecoration.VERTICAL))
        findViewById<RecyclerView>(R.id.rvData).adapter = adapter
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
    }

    override fun setListener() {
        super.setListener()

        //设置刷新的事件点击事件
        findViewById<SwipeRefreshLayout>(R.id.srlData).setOnRefreshListener (object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // Resetting to page 1 and emptying the list before loadingData makes the reply
                // replace the list instead of being appended to stale rows.
                page = 1
                datas.clear()
                adapter.notifyDataSetChanged()
                loadingData()
            }

        })
        //正在加载时关闭加载动画
        if (adapter.isLoading){
            adapter.closeLoadAnimation()
        }
        //注册加载更多事件点击
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener{
            // Load-more reuses loadingData unchanged; it fetches the next page because
            // bindingDataToView already incremented `page` after the previous success.
            override fun onLoadMoreRequested() {
                loadingData()
            }

        }, findViewById(R.id.rvData))
        //不满一页时禁用加载更多
        adapter.disableLoadMoreIfNotFullPage(findViewById(R.id.rvData))
    }

    override fun initData() {
        super.initData()
        loadingData()
    }

    //请求服务器数据
    private fun loadingData() {
        val request  = CustomerManagementRequest().apply {
            token = getToken()
            this.page = this@ActivityCustomerManager.page
        }

        http {
                url=ServiceUrl.customerManagementUrl
                httpType= HttpType.POST
                body = request.parameters
                success {
                    val result = Gson().fromJson(it, CustomerManagementResult::class.java)
                    if (result.status == "ok"){
                        bindingDataToView(result.data)
                        // Fewer than 10 rows counts as the last page. For example, 7 rows gives
                        // mode 1, which ends load-more, while 10 rows gives mode 2, which allows
                        // another request. A null `data` also falls to mode 2.
                        if (result.data != null && result.data!!.size < 10){
                            loadingComplete(1)
                        }else{
                            loadingComplete(2)
                        }
                    }else{
                        // A non-"ok" status shows the server message and is treated like a network
                        // failure, so load-more shows its failed state.
                        toast(result.msg)
                        loadingComplete(0)
                    }
                }
                fail {
                    toast(it.msg)
                    loadingComplete(0)
                }
            }
    }

    //服务请求结束
    fun loadingComplete(showType: Int) {
        // Mode 0 means failure, 1 means no more data and 2 means the page loaded. Modes 0 and 2
        // run after 1000 ms, while mode 1 is posted at once. Each branch clears the refresh
        // spinner before it updates the load-more footer.
        when (showType) {
            //加载失败
            0 -> mHandler.postDelayed({
                if (findViewById<SwipeRefreshLayout>(R.id.srlData).isRefreshing) {
                    findViewById<SwipeRefreshLayout>(R.id.srlData).isRefreshing = false
                }
                adapter.loadMoreFail()

            }, 1000)
            //没有更多数据了
            1 -> mHandler.post {
                if (findViewById<SwipeRefreshLayout>(R.id.srlData).isRefreshing) {
                    findViewById<SwipeRefreshLayout>(R.id.srlData).isRefreshing = false
                }
                adapter.loadMoreEnd()
            }
            //加载完成
            2 -> mHandler.postDelayed({
                if (findViewById<SwipeRefreshLayout>(R.id.srlData).isRefreshing) {
                    findViewById<SwipeRefreshLayout>(R.id.srlData).isRefreshing = false
                }
                adapter.loadMoreComplete()
            }, 1000)
        }
    }

    /**
     * Built with the no-argument constructor during construction, so it is bound to the Looper of
     * the thread that creates the activity. It is used only to post and delay runnables, and
     * handleMessage adds nothing.
     */
    var mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
        }
    }

    //显示服务得到的数据
    fun bindingDataToView(data: List<MemberListModel>?) {
        // Runs on every successful reply before the null check. For example, the first load sends
        // page=1, and after it succeeds `page` is 2 for the next request.
        page++
        data?.run {
            datas.addAll(data.toList())
            // An empty list after appending shows the llHint placeholder and hides the refreshable
            // list; any rows reverse this.
            if (datas.size>0){
                findViewById<LinearLayout>(R.id.llHint).visibility = View.GONE
                findViewById<SwipeRefreshLayout>(R.id.srlData).visibility = View.VISIBLE
            }else{
                findViewById<LinearLayout>(R.id.llHint).visibility = View.VISIBLE
                findViewById<SwipeRefreshLayout>(R.id.srlData).visibility = View.GONE
            }
            adapter.notifyDataSetChanged()
        }
    }

    //adapter适配器，列表显示集合
    var datas = ArrayList<MemberListModel>()
    //设置适配器的点击事件
    fun skinActivity(position: Int) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1000 with result 2000 calls loadingData without resetting `page` or `datas`, so
        // the reply is appended to the rows already shown.
        when(requestCode){
            1000 -> {
                if (resultCode == 2000){
                    loadingData()
                }
            }
        }
    }
}
