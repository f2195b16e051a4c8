/*
 * Shows a paged list of balance entries fetched by POST. initData loads the first page.
 * Pull-to-refresh, and a matching result from another screen, reset page to 1 and clear the list.
 * The adapter's load-more callback fetches the next page. Each ok response is appended by
 * bindingDataToView, which advances page and switches between the list and an empty hint. Both
 * success and failure stop the refresh spinner and settle the load-more footer.
 */
package com.talrolia.genjiao.localshop.activity.financial

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.adapter.financial.BalanceDetailedAdapter
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.finance.BalanceDetailedEntity
import com.talrolia.genjiao.localshop.http.finance.BalanceDetailedRequest
import com.talrolia.genjiao.localshop.http.finance.BalanceDetailedResult
import kotlinx.android.synthetic.main.activity_balance_details.*
import pers.victor.ext.toast

/**
 *@des 余额明细界面
 */

class ActivityBalanceDetails : HeadBaseActivity() {
    override fun bindLayout(): Int {
        return R.layout.activity_balance_details
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    lateinit var adapter: BalanceDetailedAdapter
    /**
     * This is the next page to request. It starts at 1 and only increases inside
     * bindingDataToView.
     */
    var page = 1
    var viewFlag = 1
    /**
     * Holds every page loaded since the last reset. It is the list handed to the adapter, and each
     * change to it is followed by notifyDataSetChanged.
     */
    var datas = ArrayList<BalanceDetailedEntity>()


    override fun initWidgets() {
        super.initWidgets()

        setTitle("余额明细")

        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        rvData.layoutManager = manager

        // Item taps pass their position to skinActivity.
        adapter = BalanceDetailedAdapter(this,datas).apply{
            setOnItemClickListener { adapter, view, position ->
                skinActivity(position)
            }
        }
        rvData.addItemDecoration(DividerItemDecoration(this,DividerItemDecoration.VERTICAL))
        rvData.adapter = adapter

    }

    override fun setListener() {
        super.setListener()

        srlData.apply{
            setOnRefreshListener {
                // Order matters here. page returns to 1, and the old rows are cleared and the
                // adapter notified before the request, so new rows are not appended to stale ones.
                page = 1
                datas.clear()
                adapter.notifyDataSetChanged()
                loadingData()
            }
        }
        if (adapter.isLoading) {
            adapter.closeLoadAnimation()
        }
        adapter.apply{
            setOnLoadMoreListener({
                loadingData()
            },rvData)
            // Keeps load-more off while the loaded rows do not fill the screen.
            disableLoadMoreIfNotFullPage(rvData)

        }

    }


    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)

        when(v.id){

        }
    }

    override fun initData() {
        super.initData()
        loadingData()
    }

    private fun loadingData(){
        val parameter = BalanceDetailedRequest().apply {
            // The qualified names pick the global token and the activity's page over the request's
            // properties of the same name.
            token = com.talrolia.common.utils.token
            page = this@ActivityBalanceDetails.page
            shopId = "-1"
        }
        http {
            url = ServiceUrl.balanceDetailedUrl
            httpType = HttpType.POST
            body = parameter.parameters
            success {
                val result = Gson().fromJson(it,BalanceDetailedResult::class.java)
                toast(result.msg)
                // relist runs before the status check, so the logout signal is acted on even when
                // status is not ok.
                relist(result)
                if (result.status == "ok"){
                    bindingDataToView(result.data)
                }

                if (srlData.isRefreshing) {
                    srlData.isRefreshing = false
                }
                // Fewer than 10 rows turns load-more off, and a null data list counts as 0. For
                // example, 7 rows ends paging, while 10 rows keeps it on.
                if (adapter.isLoading) {
                    adapter.loadMoreComplete()
                }
                when {
                    (result.data?.size ?: 0) < 10 -> adapter.setEnableLoadMore(false)
                    else -> adapter.setEnableLoadMore(true)
                }


            }
            // page is not advanced on failure, so the next refresh or load-more asks for the same
            // page again.
            fail {
                toast(it.msg)
                if (srlData.isRefreshing) {
                    srlData.isRefreshing = false
                }
                if (adapter.isLoading) {
                    adapter.loadMoreFail()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this pair of request and result codes reloads the list. It uses the same reset as
        // pull-to-refresh.
        if (requestCode == 1000 && resultCode == 2000){
            page = 1
            datas.clear()
            adapter.notifyDataSetChanged()
            loadingData()
        }
    }

    /**
     * 将获取到的数据绑定显示到页面
     */
    fun bindingDataToView(data:List<BalanceDetailedEntity>?){
        // page advances even when the response holds no rows. After page 1 is bound, the next
        // request asks for page 2.
        page++

        datas.addAll(data!!)
        // The empty hint depends on the whole list, not on this page. An empty later page still
        // leaves the list visible.
        if (datas.size > 0){
            llHint.visibility = View.GONE
            srlData.visibility = View.VISIBLE
        }else{
            llHint.visibility = View.VISIBLE
            srlData.visibility = View.GONE
        }
        adapter.notifyDataSetChanged()
    }

    fun skinActivity(position:Int){

    }



}
