/*
 * Fetches today's new-member summary from the server and shows three counters plus a member list.
 * initData calls loadingData, which posts a TodayAddRequest carrying the token and page 1. On
 * success, bindingDataToView fills the counters and appends members to datas, which MemberAdapter
 * displays, then loadingComplete sets the load-more state from the member count. A failure shows
 * the server message and marks load-more as failed. Tapping a row opens this screen for a result,
 * and a matching result triggers another load.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.talrolia.common.http.FailureBean
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.getToken
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.adapter.dataAnalysis.MemberAdapter
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.dataAnalysis.MemberListModel
import com.talrolia.genjiao.localshop.http.dataAnalysis.TodayAddRequest
import com.talrolia.genjiao.localshop.http.dataAnalysis.TodayAddResult
import com.talrolia.genjiao.localshop.http.dataAnalysis.TodayEarningsModel

import kotlinx.android.synthetic.main.activity_newadd_today.*

import pers.victor.ext.toast

class ActivityNewaddToday : HeadBaseActivity() {

    /**
     * Backing list shared with MemberAdapter; bindingDataToView appends to this same instance and
     * then notifies the adapter.
     */
    var datas = ArrayList<MemberListModel>()
    lateinit var adapter: MemberAdapter
    /**
     * Used only to post the delayed UI resets in loadingComplete; handleMessage adds nothing.
     */
    var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
        }
    }


    override fun initWidgets() {
        super.initWidgets()
        setTitle("今日新增")
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        rvData.layoutManager = layoutManager
        // adapter is lateinit, so initWidgets must run before loadingComplete or bindingDataToView
        // touch it.
        adapter = MemberAdapter(this, datas)
        adapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int -> skinActivity(position) }
        rvData.addItemDecoration(
                DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rvData.adapter = adapter
    }


    override fun setListener() {
        super.setListener()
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
        val request = TodayAddRequest()
        request.token = getToken()
        // Only the first page is ever requested here.
        request.page = 1
        http {
            url = ServiceUrl.todayAddUrl
            httpType = HttpType.POST
            body = request.getParameters()
            success { json: String ->
                val resultModel = Gson().fromJson(json, TodayAddResult::class.java)
                if ("ok" == resultModel.status) {
                    bindingDataToView(resultModel.data)
                    // Fewer than 10 members counts as the last page. For example, 7 members gives
                    // type 1 (end) and 12 gives type 2 (more). Null data also falls to type 2.
                    if (resultModel.data != null && resultModel.data!!.members!!.size < 10) {
                        loadingComplete(1)
                    } else {
                        loadingComplete(2)
                    }
                }
            }
            fail { failModel: FailureBean ->
                toast(failModel.msg)
                // Type 0 marks load-more as failed after the delay.
                loadingComplete(0)
            }
        }
    }

    /**
     * loadType  0:加载失败
     * loadType  1:加载结束
     * loadType  2:加载更多
     */
    fun loadingComplete(loadType: Int) {
        // Types 0 and 2 wait 1000 ms before resetting, while type 1 is posted with no delay. Any
        // other value does nothing.
        when (loadType) {
            0 -> mHandler.postDelayed({
                // Stops the refresh spinner only if it is showing.
                if (srlData.isRefreshing) srlData.isRefreshing = false
                adapter.loadMoreFail()
            }, 1000)

            1 -> {
               mHandler.post {
                    if (srlData.isRefreshing) srlData.isRefreshing = false
                    adapter.loadMoreEnd()
                }
            }

            2 -> mHandler.postDelayed({
                if (srlData.isRefreshing) srlData.isRefreshing = false
                adapter.loadMoreComplete()
            }, 1000)
        }
    }

    private fun bindingDataToView(data: TodayEarningsModel?) {
        if (data != null) {
            tvZrs.text = data.dayNum
            tvWnum.text = data.weekNum
            tvMnum.text = data.monthNum
            datas.addAll(data.members!!)
            // An empty list hides the list container and shows the hint layout instead.
            if (datas.size > 0) {
                llHint.visibility = View.GONE
                srlData.visibility = View.VISIBLE
            } else {
                llHint.visibility = View.VISIBLE
                srlData.visibility = View.GONE
            }
            // Redraws the whole list after the append.
            adapter.notifyDataSetChanged()
        }
    }

    fun skinActivity(index: Int) {
        // The request code 1000 matches the check in onActivityResult.
        startActivityForResult(Intent(this, ActivityNewaddToday::class.java), 1000)
    }

    override fun bindLayout(): Int = R.layout.activity_newadd_today
    override fun invasionStatusBar(): Boolean = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1000 returning result 2000 reloads, through loadingData.
        if (requestCode == 1000 && resultCode == 2000) {
            loadingData()
        }
    }
}
