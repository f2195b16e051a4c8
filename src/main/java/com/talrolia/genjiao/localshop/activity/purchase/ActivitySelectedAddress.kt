/*
 * Shows a paged list of return addresses loaded by POST and lets the user pick one, handing it
 * back to the screen that started this one. initData fetches the first page. Each successful
 * response is appended by bindingDataToView, which also advances page. Pull-to-refresh, and a 2000
 * result for request 1000, both reset page to 1, clear the list and reload. Load-more fetches the
 * following page. Tapping a row returns that row's model and closes the screen.
 */
package com.talrolia.genjiao.localshop.activity.purchase

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.talrolia.common.http.http
import com.talrolia.common.http.HttpType
import com.talrolia.common.utils.getToken
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.manage.ReturnAddressListRequest
import com.talrolia.genjiao.localshop.http.manage.ReturnAddressListResult
import com.talrolia.genjiao.localshop.http.manage.ReturnAddressModel
import com.talrolia.shop.adapter.shop.ReturnAddressAdapter
import kotlinx.android.synthetic.main.activity_return_address.*
import pers.victor.ext.toast
import java.io.Serializable

class ActivitySelectedAddress : HeadBaseActivity() {


    var viewFlag = 1


    lateinit var adapter: ReturnAddressAdapter

    /**
     * Holds the next page to request. It starts at 1 and rises only after an "ok" response, so a
     * failed request retries the same page.
     */
    var page = 1
    /**
     * This same list instance is handed to the adapter, so clearing or appending here followed by
     * notifyDataSetChanged is what updates the rows.
     */
    var datas: ArrayList<ReturnAddressModel> = ArrayList()

    override fun bindLayout(): Int {
        return R.layout.activity_return_address
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun initWidgets() {
        super.initWidgets()

        setTitle("选择收货地址")

        rvData.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        };
        adapter = ReturnAddressAdapter(this, datas)
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            skinActivity(position)
        }
        rvData.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvData.adapter = adapter

    }

    override fun setListener() {
        super.setListener()

        click(btnAdd)

        // The list is cleared and the adapter notified before the request, so the first page
        // replaces the old rows instead of being appended after them.
        srlData.setOnRefreshListener {
            //监听下拉刷新动作
            page = 1
            datas.clear()
            adapter.notifyDataSetChanged()
            loadingData()
        }
        if (adapter.isLoading) {
            adapter.closeLoadAnimation()
        }
        //监听上滑加载更多数据
        adapter.setOnLoadMoreListener({ loadingData() }, rvData)

        //当数据太少无法上滑值得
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

    /**
     * 加载下一页数据
     */
    private fun loadingData() {

        var request = ReturnAddressListRequest()
        request.token = getToken()
        request.shopId = "-1"
        request.page = page

        http<ReturnAddressListResult> {
            url = ServiceUrl.returnAddressListUrl
            httpType = HttpType.POST

            body = request.getParameters()
            success {

                val result = Gson().fromJson(it, ReturnAddressListResult::class.java)
                relist(result)
                // Only an "ok" status binds data and advances page. The spinners below are stopped
                // for any status so neither stays stuck.
                if (result.status.equals("ok")) {
                    //成功请求到数据
                    bindingDataToView(result.data)
                    // Fewer than 10 rows is treated as the last page. For example, 7 rows turns
                    // load-more off, while exactly 10 leaves it on and the next scroll asks for
                    // page+1.
                    if (result.data!!.size < 10) {
                        adapter.setEnableLoadMore(false)
                    } else {
                        adapter.setEnableLoadMore(true)
                    }
                }
                if (srlData.isRefreshing) {
                    srlData.isRefreshing = false
                }
                if (adapter.isLoading) {
                    adapter.loadMoreComplete()
                }
            }
            fail {
                it.msg.toast()
                if (srlData.isRefreshing) {
                    srlData.isRefreshing = false
                }
                if (adapter.isLoading) {
                    // Marks load-more as failed without touching page, so a later load-more
                    // requests the same page again.
                    adapter.loadMoreFail()
                }

            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Performs the same reset as pull-to-refresh.
        if (requestCode == 1000 && resultCode == 2000) {
            //加载数据
            page = 1
            datas.clear()
            adapter.notifyDataSetChanged()
            loadingData()
        }
    }

    fun bindingDataToView(data: List<ReturnAddressModel>?) {
        // Incremented before appending, so page now points past the rows just added.
        page++
        datas.addAll(data!!.toList())
        // Decided on the whole accumulated list, not on this page. An empty first page shows the
        // hint; an empty later page keeps the list visible.
        if (datas.size > 0) {
            llHint.visibility = View.GONE
            srlData.visibility = View.VISIBLE
        } else {
            llHint.visibility = View.VISIBLE
            srlData.visibility = View.GONE
        }
        adapter.notifyDataSetChanged()
    }


    fun skinActivity(position: Int) {

        //選定的地址
        var model = datas.get(position);
        var intent = Intent()


        // The key "address" and result code 2000 are what the caller must read.
        intent.putExtra("address", model as Serializable)
        setResult(2000, intent)

        finish()

    }

}
