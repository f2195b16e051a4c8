/*
 * Shows today's visitor counts and a paged list of visiting members, fetched by POST with the user
 * token and a page number. Each response fills the day, week and month totals, appends its members
 * to the shared list behind the adapter and advances the page. Pull-to-refresh resets the page and
 * clears the list before reloading, while load-more and a matching activity result fetch the next
 * page. loadingComplete then stops the refresh spinner and sets the adapter's load-more state on
 * the main-thread handler.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.getToken
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.adapter.dataAnalysis.MemberAdapter
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.dataAnalysis.MemberListModel
import com.talrolia.genjiao.localshop.http.dataAnalysis.TodayVisitorsModel
import com.talrolia.genjiao.localshop.http.dataAnalysis.TodayVisitorsRequest
import com.talrolia.genjiao.localshop.http.dataAnalysis.TodayVisitorsResult

import kotlinx.android.synthetic.main.activity_visitors_today.*

import pers.victor.ext.toast

class ActivityVisitorsToday : HeadBaseActivity() {

    //<editor-fold desc="private Model...">

    var page = 1
    var viewFlag = 1

    //列表加载信息
    var datas: ArrayList<MemberListModel> = ArrayList()

    //endregion
    lateinit var adapter: MemberAdapter

    override fun initWidgets() {
        super.initWidgets()

        setTitle("今日访客")

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvData.layoutManager = layoutManager
        // The adapter holds the same datas list, so appending to datas and calling
        // notifyDataSetChanged is how new rows appear.
        adapter = MemberAdapter(this, datas)
        // The tapped position goes to skinActivity, and the screen it opens reports back through
        // onActivityResult.
        adapter.setOnItemClickListener { _, _, position -> skinActivity(position) }
        rvData.adapter = adapter
    }

    override fun bindLayout(): Int {
        return R.layout.activity_visitors_today
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun setListener() {
        super.setListener()

        srlData.setOnRefreshListener {
            // The page is reset and the list is emptied first, because bindingDataToView appends
            // rows and increments the page rather than replacing them.
            page = 1

            datas.clear()
            adapter.notifyDataSetChanged()

            loadingData()
        }

        // Any load-more animation still running is closed before the listener is attached.
        if (adapter.isLoading) adapter.closeLoadAnimation()
        adapter.setOnLoadMoreListener({
            loadingData()
        }, rvData)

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

    //region HTTP...

    private fun loadingData() {
        // The request carries the current page. The page only advances when data is bound, so a
        // failed or non-ok response asks for the same page again next time.
        val todayVisitorsRequest = TodayVisitorsRequest()
        todayVisitorsRequest.token = getToken()
        todayVisitorsRequest.page = page
        http {
            url = ServiceUrl.todayVisitorsUrl
            httpType = HttpType.POST
            body = todayVisitorsRequest.getParameters()
            success {
                val todayVisitorsResult = Gson().fromJson(it, TodayVisitorsResult::class.java)
                toast(todayVisitorsResult.msg)
                // The server message is toasted whatever the status, but data is bound only when
                // status is "ok"; any other status ends the loading as a failure.
                if (todayVisitorsResult.status == "ok") {
                    // Null data binds nothing and then reports state 2. For example, 7 members
                    // gives state 1 (end), while exactly 10 gives state 2 (more may follow).
                    bindingDataToView(todayVisitorsResult.data)
                    // fewer than a full page of members means there is nothing more to load
                    loadingComplete(if (todayVisitorsResult.data != null && todayVisitorsResult.data!!.members!!.size < 10) 1 else 2)
                } else {
                    loadingComplete(0)
                }
            }

            fail {
                toast(it.msg)
                loadingComplete(0)
            }
        }
    }

    /**
     * State 0 means failure, 1 means no more pages and 2 means more can load. States 0 and 2
     * settle after a 1000 ms delay, while state 1 settles at once. Every state also stops the
     * pull-to-refresh spinner if it is showing.
     */
    fun loadingComplete(showType: Int) {
        when (showType) {
            0 -> {
                mHandler.postDelayed({
                    if (srlData.isRefreshing) srlData.isRefreshing = false
                    adapter.loadMoreFail()
                }, 1000)
            }

            1 -> {
                mHandler.post {
                    if (srlData.isRefreshing) srlData.isRefreshing = false
                    adapter.loadMoreEnd()
                }
            }

            2 -> {
                mHandler.postDelayed({
                    if (srlData.isRefreshing) srlData.isRefreshing = false
                    adapter.loadMoreComplete()
                }, 1000)
            }

        }
    }

    /**
     * Null data leaves the views, the list and the page unchanged.
     */
    fun bindingDataToView(data: TodayVisitorsModel?) {
        if (data != null) {
            tvZrs.text = data.dayNum
            tvWnum.text = data.weekNum
            tvMnum.text = data.monthNum

            // For example, after page 1 binds, page becomes 2, so the next load-more fetches page
            // 2.
            page++

            datas.addAll(data.members!!)
            // The empty hint depends on the accumulated list, not on this response, so an empty
            // later page keeps the rows already shown.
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

    //endregion

    //region Mine...

    fun skinActivity(position: Int) {
        startActivityForResult(Intent(this, ActivityVisitorsToday::class.java), 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1000 returning result 2000 reloads. Because the list is not cleared, this
        // fetches the current page and appends it.
        if (requestCode == 1000 && resultCode == 2000) {
            loadingData()
        }
    }

    /**
     * The handler is created with the looper of the thread that builds the activity. It is used
     * only for post and postDelayed in loadingComplete.
     */
    var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    //endregion

}
