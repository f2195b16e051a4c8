/*
 * Loads pages of service log records for the current shop by POST, groups each record under the
 * date part of its serviceTime, and shows the groups in a vertical list with pull-to-refresh and
 * load-more. Refresh, becoming visible and load-more all call loadingData, which sends the current
 * page. bindingDataToView then increments page and merges the records into the shared datas list
 * that the adapter renders. loadingComplete ends the refresh spinner and sets the load-more state.
 * The refresh paths reset page to 1 and clear datas before loading, so a reload replaces the old
 * groups instead of merging into them.
 */
package com.talrolia.genjiao.localshop.fragment.service

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.shopId
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.adapter.order.ServiceLogTimeAdapter
import com.talrolia.genjiao.localshop.fragment.SrtBaseFragment
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.serviceLog.ServiceLogListRequest
import com.talrolia.genjiao.localshop.http.serviceLog.ServiceLogListResult
import com.talrolia.genjiao.localshop.http.serviceLog.ServiceLogModel
import com.talrolia.genjiao.localshop.http.serviceLog.ServiceTimeModel
import kotlinx.android.synthetic.main.fragment_service.*
import pers.victor.ext.toast

class FragmentService() :
    SrtBaseFragment() {
    /**
     * Next page to request. bindingDataToView increments it after every "ok" reply, so each
     * load-more asks for the following page.
     */
    var page = 1
    var viewFlag = 1
    override fun bindLayout(): Int {
        return R.layout.fragment_service
    }

    override fun initWidgets() {
        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.VERTICAL
        rvData.layoutManager = manager
        adapter = ServiceLogTimeAdapter(mContext!!, datas)
        rvData.adapter = adapter
    }

    override fun setListener() {
        // Resetting page and emptying datas before the request makes the reply rebuild the list
        // from page 1.
        srlData.setOnRefreshListener {
            page = 1
            datas.clear()
            adapter.notifyDataSetChanged()
            loadingData()
        }
        if (adapter.isLoading) {
            adapter.closeLoadAnimation()
        }
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            loadingData()
        },rvData)
        adapter.disableLoadMoreIfNotFullPage(rvData)
    }

    override fun initData() {
        super.initData()
    }

    fun skinActivity(position: Int) {

    }

    lateinit var adapter: ServiceLogTimeAdapter
    var datas: ArrayList<ServiceTimeModel> = arrayListOf()

    override fun loadData() {
        super.loadData()
        loadingData()
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // This hint can arrive before initWidgets has set the lateinit adapter, and touching
            // it then would throw, so the reload runs only once the adapter exists.
            if(this::adapter.isInitialized) {
                page = 1
                datas.clear()
                adapter.notifyDataSetChanged()
                loadingData()
            }
        }
    }
    private fun loadingData() {
        var request = ServiceLogListRequest()
        request.token = token
        request.page = page
        request.shopId = shopId
        http{
            url = ServiceUrl.serviceLogListUrl
            httpType = HttpType.POST
            body = request.parameters
            success {
                // Once the fragment's view is gone, the reply is dropped without binding or
                // updating the load-more state.
                view ?: return@success
                var result = Gson().fromJson(it, ServiceLogListResult::class.java)
                when (result.status) {
                    "ok" -> {
                        bindingDataToView(result.data)
                        if (result.data != null) {
                            // A page with fewer than 10 records counts as the last one. For
                            // example, 7 records give showType 1 and end load-more, while 10
                            // records or null data give showType 2 and keep it enabled.
                            if (result.data!!.size < 10) {
                                loadingComplete(1)
                            } else {
                                loadingComplete(2)
                            }
                        } else {
                            loadingComplete(2)
                        }
                    }
                    else -> {
                        toast(result.msg)
                        loadingComplete(0)
                    }
                }
            }
            fail{
                toast(it.msg)
                loadingComplete(0)
            }
        }
    }

    /**
     * 加载完成：停止刷新并更新加载更多状态
     */
    fun loadingComplete(showType: Int) {
        // Type 1 runs at once and ends load-more. Types 0 and 2 wait 1000 ms before stopping the
        // spinner and marking load-more as failed or complete.
        when (showType) {
        //加载成功，不显示更多视图
            1 -> mHandler.post {
                view ?: return@post
                if (srlData.isRefreshing()) {
                    srlData.setRefreshing(false)
                }
                adapter.loadMoreEnd()
            }
        //加载失败
            0 -> mHandler.postDelayed(Runnable {
                view ?: return@Runnable
                if (srlData.isRefreshing()) {
                    srlData.setRefreshing(false)
                }
                adapter.loadMoreFail()
            }, 1000)
        //加载成功，允许加载更多
            2 -> mHandler.postDelayed(Runnable {
                view ?: return@Runnable
                if (srlData.isRefreshing()) {
                    srlData.setRefreshing(false)
                }
                adapter.loadMoreComplete()
            }, 1000)
        }
    }

    /**
     * This handler overrides handleMessage with no handling of its own and is used here only to
     * post runnables.
     */
    @SuppressLint("HandlerLeak")
    var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    /**
     * A linear search finds the group whose serviceTime equals date. If none exists, it creates
     * one and appends it, so each date has one group, ordered by first appearance across pages.
     */
    private fun findServiceTime(date: String): ServiceTimeModel {
        var s: ServiceTimeModel? = null
        for(s2 in datas) {
            if(s2.serviceTime == date) {
                s = s2
                break
            }
        }
        if(s == null) {
            s = ServiceTimeModel()
            s!!.serviceTime = date
            datas.add(s!!)
        }
        return s
    }

    /**
     * 绑定数据到控件
     */
    internal fun bindingDataToView(data: List<ServiceLogModel>?) {
        // page is incremented even when data is null.
        page++
        if(data == null) {
            return
        } else {
            data.forEach{
                // A serviceTime such as "A B" splits into two parts and is grouped under "A".
                val temp = it.serviceTime.split(" ")
                if(temp.size >= 2) {
                    findServiceTime(temp[0]).datas.add(it)
                } else {
                    // Any serviceTime without a space goes into one shared group keyed by this
                    // fixed label.
                    findServiceTime("时间").datas.add(it)
                }
            }
            // The empty hint is shown only when no group exists. A null page returns early above
            // and leaves visibility unchanged.
            if (datas.size > 0) {
                llHint.visibility = View.GONE
                srlData.visibility = View.VISIBLE
            } else {
                llHint.visibility = View.VISIBLE
                srlData.visibility = View.GONE
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun onWidgetsClick(v: View) {
    }
}
