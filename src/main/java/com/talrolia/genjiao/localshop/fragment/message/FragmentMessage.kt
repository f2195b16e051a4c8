/*
 * Shows a paged message list that is fetched with a POST, parsed with Gson, appended to datas and
 * shown through MessageCenterAdapter. Every reload follows the same steps: page goes back to 1,
 * datas is cleared, the adapter is notified, then loadingData runs. A reload happens on swipe
 * refresh, when the fragment becomes visible, and when the notice screen returns result 2000. Each
 * successful response moves page forward in bindingDataToView. loadingComplete then posts work to
 * mHandler that stops the refresh spinner and sets the adapter's load-more state.
 */
package com.talrolia.genjiao.localshop.fragment.message

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.account.ActivityMessagePush
import com.talrolia.genjiao.localshop.activity.message.ActivityAccountNotice
import com.talrolia.genjiao.localshop.adapter.message.MessageCenterAdapter
import com.talrolia.genjiao.localshop.fragment.SrtBaseFragment
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.message.MessageCenterListRequest
import com.talrolia.genjiao.localshop.http.message.MessageCenterListResult
import com.talrolia.genjiao.localshop.http.message.OrderMsgEntity
import pers.victor.ext.toast

class FragmentMessage : SrtBaseFragment() {


    override fun bindLayout(): Int {
        return R.layout.fragment_message
    }

    /**
     * Holds the next page to request: it starts at 1, goes up by one after each "ok" response and
     * goes back to 1 on every reload.
     */
    var page: Int = 1

    lateinit var adapter: MessageCenterAdapter

    var viewFlag: Int = 1
    /**
     * This method reads adapter, so it must run after initWidgets has assigned it, or the lateinit
     * access throws.
     */
    override fun setListener() {
        click(view!!.findViewById<ImageView>(R.id.ivClose))
        click(view!!.findViewById<Button>(R.id.btnOpen))
        view!!.findViewById<SwipeRefreshLayout>(R.id.srlData).setOnRefreshListener {
            page = 1
            datas.clear()
            adapter.notifyDataSetChanged()
            loadingData()
        }
        adapter.disableLoadMoreIfNotFullPage(view!!.findViewById<RecyclerView>(R.id.rvData))
    }


    override fun initWidgets() {
        var linearLayoutManager: LinearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        view!!.findViewById<RecyclerView>(R.id.rvData).layoutManager = linearLayoutManager
        adapter = MessageCenterAdapter(mContext, datas)
        // The click position goes straight to skinActivity, which uses it as an index into datas.
        adapter.setOnItemClickListener { adapter, view, position ->
            skinActivity(position)
        }
        view!!.findViewById<RecyclerView>(R.id.rvData).adapter = adapter

    }

    override fun onWidgetsClick(v: View) {
        when (v.id) {
            R.id.btnOpen -> {
                startActivity(Intent(activity, ActivityMessagePush::class.java))
            }
            R.id.ivClose -> {
                // This hides the ll1 banner only in the current view; nothing here records that it
                // was closed.
                view!!.findViewById<LinearLayout>(R.id.ll1).visibility = View.GONE
            }
        }
    }

    override fun initData() {
        super.initData()


    }

    /**
     * Every time the fragment becomes visible, the list reloads from page 1; the first page of a
     * new view is loadData's.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The initialization check skips visibility calls that arrive before initWidgets has
        // created the adapter.
        if (isVisibleToUser && this::adapter.isInitialized) {
            page = 1
            datas.clear()
            adapter.notifyDataSetChanged()
            loadingData()
        }
    }

    override fun loadData() {
        super.loadData()
        loadingData()
    }

    private fun loadingData() {
        val request = MessageCenterListRequest()
        request.token = token
        request.mid = -1
        request.page = page
        request.shopId = "-1"
        http {
            url = ServiceUrl.messageCenterListUrl
            httpType = HttpType.POST
            body = request.getParameters()
            success {
                // If the view is gone when the response arrives, the result is dropped and page is
                // not advanced.
                view ?: return@success
                val result = Gson().fromJson<MessageCenterListResult>(it, MessageCenterListResult::class.java)
                relist(result)
                if (result.status == "ok") {
                    bindingDataToView(result.data)
                    if (result.data!=null) {
                        // A page with fewer than 10 items is treated as the last one: 7 items
                        // leads to loadingComplete(1) and loadMoreEnd. Ten or more leads to
                        // loadingComplete(2).
                        if (result.data!!.size < 10) {
                            loadingComplete(1)
                        }else{
                            loadingComplete(2)
                        }
                    }else{
                        // A null data list still passes through bindingDataToView, which advances
                        // page, and is then treated as if more pages may follow.
                        loadingComplete(2)
                    }
                }else{
                    // On a non-ok status page is not advanced, so the next load asks for the same
                    // page again.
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
     * Each showType stops the refresh spinner: 0 marks a failure, 1 means there are no more pages
     * and 2 means more may follow. Types 0 and 2 wait 1000 ms before acting, while type 1 posts at
     * once. Every runnable checks view again because the view may be destroyed before it runs.
     */
    fun loadingComplete(showType: Int) {
        when (showType) {
            0 -> {
                mHandler.postDelayed({
                    view ?: return@postDelayed
                    val srlData = view!!.findViewById<SwipeRefreshLayout>(R.id.srlData)
                    if (srlData.isRefreshing) {
                        srlData.isRefreshing = false
                    }
                    adapter.loadMoreFail()
                }, 1000)
            }
            1 -> {
                mHandler.post {
                    view ?: return@post
                    val srlData = view!!.findViewById<SwipeRefreshLayout>(R.id.srlData)
                    if (srlData.isRefreshing) {
                        srlData.isRefreshing = false
                    }
                    adapter.loadMoreEnd()
                }
            }
            2 -> {
                mHandler.postDelayed({
                    view ?: return@postDelayed
                    val srlData = view!!.findViewById<SwipeRefreshLayout>(R.id.srlData)
                    if (srlData.isRefreshing) {
                        srlData.isRefreshing = false
                    }
                    adapter.loadMoreComplete()
                }, 1000)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1000 is the one skinActivity uses. Only a result of 2000 from that screen
        // triggers a reload.
        if (requestCode == 1000 && resultCode == 2000) {
            page = 1
            datas.clear()
            adapter.notifyDataSetChanged()
            loadingData()
        }
    }


    /**
     * Collects items across pages until the next reload clears it.
     */
    var datas: ArrayList<OrderMsgEntity> = arrayListOf()
    internal fun bindingDataToView(data: List<OrderMsgEntity>?) {
        // Advances even when data is null or empty, so the next request asks for the following
        // page anyway.
        page++
        if (data != null) datas.addAll(data.toList())
        // Hides the whole list when nothing has been collected, for example when the first page
        // comes back empty.
        if (datas.size > 0) {
            view!!.findViewById<SwipeRefreshLayout>(R.id.srlData).visibility = View.VISIBLE
        } else {
            view!!.findViewById<SwipeRefreshLayout>(R.id.srlData).visibility = View.GONE
        }
        adapter.notifyDataSetChanged()
    }

    fun skinActivity(position: Int) {
        val entity = datas[position]
        val intent = Intent(mContext, ActivityAccountNotice::class.java)
        // Passes the entity's flag as "type" and its title to the notice screen, which is opened
        // with request code 1000.
        intent.putExtra("type", entity.flag)
        intent.putExtra("title", entity.title)
        startActivityForResult(intent, 1000)
    }

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment. It is used only to post runnables, and handleMessage does nothing beyond the
     * default.
     */
    var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }


}
