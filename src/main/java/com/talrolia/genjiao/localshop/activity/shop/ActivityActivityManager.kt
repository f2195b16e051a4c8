/*
 * Shows a paged list of coupon entries loaded by POST, filtered by one of three tabs, and opens an
 * editor for new or existing entries. initWidgets binds the adapter to datas, setListener wires
 * the tabs, pull-to-refresh and load-more, and initData starts the first load. loadingData sends
 * the current page and viewFlag, and a successful "ok" response goes to bindingDataToView, which
 * appends the items and advances page. Switching tabs, pulling to refresh and returning from the
 * editor (request 1000) each reset page to 1, clear datas and reload, so all three share page,
 * viewFlag and datas.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.coupon.CouponListEntity
import com.talrolia.genjiao.localshop.http.coupon.CouponListRequest
import com.talrolia.genjiao.localshop.http.coupon.CouponListResult
import com.talrolia.shop.adapter.shop.CouponListAdapter

import pers.victor.ext.toast

class ActivityActivityManager:HeadBaseActivity() {

    /**
     * Assigned in initWidgets; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: CouponListAdapter
    /**
     * Next page to request. Reloads reset it to 1, and bindingDataToView increments it after each
     * successful response, so once the first page arrives it is 2.
     */
    var page = 1
    /**
     * Tab filter sent with each request: 1 for llAll, 2 for llDaiHuiFu, 3 for llHuiFu.
     */
    var viewFlag = 1
    /**
     * The adapter is given this list and it is mutated in place, so every change is followed by
     * notifyDataSetChanged.
     */
    var datas = ArrayList<CouponListEntity>()
    override fun bindLayout(): Int =R.layout.activity_activity_manager
    override fun invasionStatusBar(): Boolean =true

    override fun initWidgets() {
        super.initWidgets()
        setTitle("活动管理")
        // The initial indicator matches the default viewFlag of 1.
        findViewById<View>(R.id.vAll).visibility=View.VISIBLE
        findViewById<View>(R.id.vDaiHuiFu).visibility=View.INVISIBLE
        findViewById<View>(R.id.vHuiFu).visibility=View.INVISIBLE

        with(LinearLayoutManager(this)){
            orientation=LinearLayoutManager.VERTICAL
            findViewById<RecyclerView>(R.id.rvData).layoutManager=this
        }

        adapter = CouponListAdapter(this,datas)
        // position indexes datas, which skinActivity reads directly.
        adapter.setOnItemClickListener{adapter,view,position->
            skinActivity(position)
        }
        with(DividerItemDecoration(this,DividerItemDecoration.VERTICAL)){
            findViewById<RecyclerView>(R.id.rvData).addItemDecoration(this)
        }
        with(findViewById<RecyclerView>(R.id.rvData)){
            adapter=this@ActivityActivityManager.adapter
        }
    }

    override fun setListener() {
        super.setListener()
        click(findViewById<Button>(R.id.btnPub))
        click(findViewById<LinearLayout>(R.id.llAll))
        click(findViewById<LinearLayout>(R.id.llDaiHuiFu))
        click(findViewById<LinearLayout>(R.id.llHuiFu))

        // Clearing before reloading makes the fresh first page replace the old rows rather than
        // append to them.
        findViewById<SwipeRefreshLayout>(R.id.srlData).setOnRefreshListener {
            page=1
            datas.clear()
            adapter.notifyDataSetChanged()
            loadingData()
        }

        if(adapter.isLoading)adapter.closeLoadAnimation()
        // Load-more requests the next page with the current page and viewFlag, appending to the
        // existing rows.
        adapter.setOnLoadMoreListener({
            loadingData()
        },findViewById<RecyclerView>(R.id.rvData))
        adapter.disableLoadMoreIfNotFullPage(findViewById<RecyclerView>(R.id.rvData))
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when(v.id){
            R.id.btnPub->{
                // A blank entity marks a new entry; request code 1000 makes onActivityResult
                // reload the list.
                startActivityForResult(Intent(this,ActivityEditActivity::class.java).apply {
                    putExtra("data",CouponListEntity())
                },1000)
            }
            R.id.llAll->{
                findViewById<View>(R.id.vAll).visibility=View.VISIBLE
                findViewById<View>(R.id.vDaiHuiFu).visibility=View.INVISIBLE
                findViewById<View>(R.id.vHuiFu).visibility=View.INVISIBLE
                // Each tab resets paging identically; only the indicator and viewFlag differ.
                page=1
                viewFlag=1
                datas.clear()
                adapter.notifyDataSetChanged()
                loadingData()
            }
            R.id.llDaiHuiFu->{
                findViewById<View>(R.id.vAll).visibility=View.INVISIBLE
                findViewById<View>(R.id.vDaiHuiFu).visibility=View.VISIBLE
                findViewById<View>(R.id.vHuiFu).visibility=View.INVISIBLE
                page=1
                viewFlag=2
                datas.clear()
                adapter.notifyDataSetChanged()
                loadingData()
            }
            R.id.llHuiFu->{
                findViewById<View>(R.id.vAll).visibility=View.INVISIBLE
                findViewById<View>(R.id.vDaiHuiFu).visibility=View.INVISIBLE
                findViewById<View>(R.id.vHuiFu).visibility=View.VISIBLE
                page=1
                viewFlag=3
                datas.clear()
                adapter.notifyDataSetChanged()
                loadingData()
            }
        }
    }

    override fun initData() {
        super.initData()
        loadingData()
    }

    private fun loadingData() {
        with(CouponListRequest()){
            token = com.talrolia.common.utils.token
            page=this@ActivityActivityManager.page
            shopId="-1"
            viewFlag=this@ActivityActivityManager.viewFlag
            http {
                url = ServiceUrl.couponListUrl
                httpType = HttpType.POST
                body = parameters
                success {
                    Gson().fromJson(it,CouponListResult::class.java).apply {
                        relist(this)
                        // Rows are appended only when status is "ok"; otherwise datas is left
                        // unchanged, but the refresh and load-more indicators below are still
                        // cleared.
                        if(status=="ok"){
                            this@ActivityActivityManager.bindingDataToView(data)
                            // A page shorter than 10 is treated as the last one. For example, 7
                            // items disable load-more and 10 items keep it enabled. data!! throws
                            // if the list is null.
                            if (this.data!!.size < 10) adapter.setEnableLoadMore(false) else adapter.setEnableLoadMore(true)
                        }
                        if (findViewById<SwipeRefreshLayout>(R.id.srlData).isRefreshing) findViewById<SwipeRefreshLayout>(R.id.srlData).isRefreshing = false
                        if (adapter.isLoading) adapter.loadMoreComplete()
                    }
                }
                fail {
                    toast(it.msg)
                    // Failure leaves datas and page untouched, so a retry requests the same page
                    // again.
                    if (findViewById<SwipeRefreshLayout>(R.id.srlData).isRefreshing) findViewById<SwipeRefreshLayout>(R.id.srlData).isRefreshing = false
                    if (adapter.isLoading) adapter.loadMoreFail()
                }
            }
        }
    }

    /**
     * Any result code for request 1000 reloads, including a cancel. viewFlag is kept, so the
     * current tab is reloaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            1000->{
                page=1
                datas.clear()
                adapter.notifyDataSetChanged()
                loadingData()
            }
        }
    }

    internal fun bindingDataToView(data: List<CouponListEntity>?) {

        // Incremented even when the response is empty; for example, an empty page 1 still moves
        // page to 2.
        page++
        datas.addAll(data!!.toList())
        // The hint replaces the list only when no rows have accumulated across all pages, not when
        // just the latest page is empty.
        if (datas.size > 0) {
            findViewById<LinearLayout>(R.id.llHint).visibility = View.GONE
            findViewById<SwipeRefreshLayout>(R.id.srlData).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.llHint).visibility = View.VISIBLE
            findViewById<SwipeRefreshLayout>(R.id.srlData).visibility = View.GONE
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Opens the editor with the tapped entry under the same request code as a new entry, so
     * returning reloads the list from page 1.
     */
    fun skinActivity(position:Int){
        with(datas[position]){
            startActivityForResult(Intent(this@ActivityActivityManager,ActivityEditActivity::class.java).apply {
                putExtra("data",this@with)
            },1000)
        }
    }
}
