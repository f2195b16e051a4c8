/*
 * Shows a paged list of comment messages with pull-to-refresh and load-more. loadingData posts the
 * current page and viewFlag. On success, bindingDataToView appends the rows and advances page,
 * then loadingComplete sets the refresh and load-more state. Tapping a row sends a read request
 * and, when viewFlag is 1, opens this same screen again with request code 1000. When that child
 * returns result 2000, this screen reloads from page 1.
 */
package com.talrolia.genjiao.localshop.activity.message

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.getToken
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.adapter.message.MessageItemAdapter
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.message.CommentMsgEntity
import com.talrolia.genjiao.localshop.http.message.CommentMsgListRequest
import com.talrolia.genjiao.localshop.http.message.CommentMsgListResult
import com.talrolia.genjiao.localshop.http.message.CommentReadRequest
import com.talrolia.genjiao.localshop.http.message.CommentReadResult
import kotlinx.android.synthetic.main.activity_account_notice.*
import pers.victor.ext.toast

class ActivityAccountNotice : HeadBaseActivity() {


    /** 适配器 */
    lateinit var adapter: MessageItemAdapter
    /** 分页加载的当前页数 */
    var page = 1
    /** 附加参数 */
    //viewFlag	是	成员消息查看标志  -1:查看 1：回复
    var viewFlag = 1

    /** 数据 */
    var datas = arrayListOf<CommentMsgEntity>()


    /** 耗时操作后界面更新（如刷新数据） */
    var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    override fun initWidgets() {
        super.initWidgets()
        val title = intent.getStringExtra("title")
        setTitle(title)
        // When the launching intent carries no "type", this defaults to 1, so rows open a nested
        // screen.
        viewFlag = intent.getIntExtra("type", 1)
        setFunctionVisibility(true)
        setFunctionTitle("")

        rvData.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        adapter = MessageItemAdapter(this, datas)
        // 设置item点击事件
        adapter.setOnItemClickListener { _, _, position ->
            skinActivity(position)
        }

        //分割线
        rvData.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rvData.adapter = adapter
    }

    protected override fun setListener() {
        super.setListener()
        // Page and rows are reset before the request, so the first page replaces the list instead
        // of being appended after stale rows.
        srlData.setOnRefreshListener {
            page = 1;
            datas.clear()
            adapter.notifyDataSetChanged()
            loadingData()
        }
        if (adapter.isLoading()) {
            adapter.closeLoadAnimation()
        }
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadingData()
            }

        }, rvData)
        // Load-more stays off while the first page does not fill the RecyclerView.
        adapter.disableLoadMoreIfNotFullPage(rvData)
    }


    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        v.id
    }

    override fun bindLayout(): Int {
        return R.layout.activity_account_notice
    }

    override fun initData() {
        super.initData()
        // Reads the same extra again, with the same default as initWidgets.
        viewFlag = intent.getIntExtra("type", 1)
        loadingData()
    }

    /**
     * 请求数据
     */
    private fun loadingData() {
        val parameter = CommentMsgListRequest()
        parameter.token =
            getToken()
        parameter.page = page
        // Always sends "-1", the franchisee value that requests all stores.
        parameter.shopId = "-1"//String	N	是	门店id -1代表加盟商，取全部
        parameter.flag = viewFlag
        http {
            url = ServiceUrl.commentMsgListUrl
            httpType = HttpType.POST
            body = parameter.getParameters()
            success {
                val result = Gson().fromJson(it, CommentMsgListResult::class.java)
                this@ActivityAccountNotice.relist(result)
                if (result.status == "ok") {
                    bindingDataToView(result.data)
                    if (result.data != null) {
                        // A page of fewer than 10 rows is taken as the last page. For example, 7
                        // rows give showType 1 and end load-more, while exactly 10 rows give
                        // showType 2. Null data also gives 2, so load-more stays open.
                        if (result.data!!.size < 10) {
                            loadingComplete(1)
                        } else {
                            loadingComplete(2)
                        }
                    } else {
                        loadingComplete(2)
                    }
                } else {
                    toast(result.msg)
                    // A non-"ok" status is shown to the user and treated the same as a network
                    // failure.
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
     * 加载结束后更新刷新和加载更多的状态
     * showType : 0-失败、1-完成加载、2-成功加载一页后
     */
    fun loadingComplete(showType: Int) {

        when (showType) {
            0 -> {
                // Failure and page-complete updates wait 1000 ms before they stop the refresh
                // spinner, but the end-of-data update in case 1 is posted at once.
                mHandler.postDelayed(Runnable() {
                    run {
                        if (srlData.isRefreshing()) {
                            srlData.setRefreshing(false)
                        }
                        adapter.loadMoreFail()
                    }
                }, 1000)
            }
            1 -> {
                //确定没有更多数据后，调用此方法
                mHandler.post(Runnable() {
                    run {
                        if (srlData.isRefreshing()) {
                            srlData.setRefreshing(false)
                        }
                        // After loadMoreEnd, the adapter requests no further pages until a refresh
                        // or reload resets page.
                        adapter.loadMoreEnd()
                    }
                })
            }
            2 -> {
                mHandler.postDelayed(Runnable() {
                    run {
                        if (srlData.isRefreshing()) {
                            srlData.setRefreshing(false)
                        }
                        adapter.loadMoreComplete()
                    }
                }, 1000)
            }
        }

    }

    /**
     * 当一页数据加载完成时调用
     * 可判断是第多少页
     */
    fun bindingDataToView(data: List<CommentMsgEntity>?) {
        page++
        if (data != null) {
            datas.addAll(data.toList())
        }
        // If the list is still empty after appending, the hint is shown and the refresh layout
        // hidden. Any rows reverse this.
        if (datas.size > 0) {
            llHint.visibility = View.GONE
            srlData.visibility = View.VISIBLE
        } else {
            llHint.visibility = View.VISIBLE
            srlData.visibility = View.GONE
        }
        adapter.notifyDataSetChanged()

    }

    /**
     * 标记消息已读并打开页面
     */
    fun skinActivity(position: Int) {
        // Throws if position is outside datas, so it relies on the adapter's positions matching
        // this list.
        var entity = datas.get(position)
        //已读
        val parameter = CommentReadRequest()
        parameter.token =
            getToken()
        parameter.mid = -1
        parameter.shopId = "-1"//String	N	是	门店id -1代表加盟商，取全部
        parameter.msgId = entity.id
        http {
            url = ServiceUrl.commentReadUrl
            httpType = HttpType.POST
            body = parameter.getParameters()
            success {
                val result = Gson().fromJson(it, CommentReadResult::class.java)
                this@ActivityAccountNotice.relist(result)

                if (result.status == "ok") {
                    // Result 2000 is what a parent screen that opened this one with request code
                    // 1000 waits for before it reloads.
                    setResult(2000)
                } else {

                }
            }
            fail {
                toast(it.msg)
            }
        }
        // The nested screen starts at once, without waiting for the read request to finish. It
        // reuses this intent's extras, so it gets the same title and type.
        if (viewFlag == 1) {
            startActivityForResult(
                Intent(
                    this,
                    ActivityAccountNotice::class.java
                ).putExtras(intent), 1000
            )
        }

    }

    /**
     * 返回页面的结果回调
     */
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The reload happens only when the child screen reported a successful read. Any other
        // result leaves the current list and page unchanged.
        if (requestCode == 1000 && resultCode == 2000) {
            page = 1
            datas.clear()
            adapter.notifyDataSetChanged()
            loadingData()
        }

    }

    protected override fun invasionStatusBar(): Boolean {
        return true
    }
}
