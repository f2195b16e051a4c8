/*
 * Shows a paged, pull-to-refresh list of return addresses loaded by POST, and opens an editor to
 * add a new one. initWidgets binds the adapter to the shared datas list, and setListener routes
 * both refresh and load-more into loadingData. loadingData sends the current page number, and on
 * an "ok" status bindingDataToView appends the items and advances page. A refresh, or an editor
 * result with code 2000, resets page to 1 and clears datas before reloading, so pages stay in
 * order.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.talrolia.common.http.http
import com.talrolia.common.http.HttpType
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.manage.ReturnAddressListRequest
import com.talrolia.genjiao.localshop.http.manage.ReturnAddressListResult
import com.talrolia.genjiao.localshop.http.manage.ReturnAddressModel
import com.talrolia.shop.adapter.shop.ReturnAddressAdapter
import kotlinx.android.synthetic.main.activity_return_address.*
import pers.victor.ext.toast

class ActivityReturnAddress : HeadBaseActivity() {

    /**
     * Next page number to request. It starts at 1 and becomes 2 after the first page binds.
     */
    var page = 1
    var viewFlag = 1
    /**
     * The adapter is built over this same list, so any clear or addAll here needs
     * notifyDataSetChanged to show up.
     */
    var datas = ArrayList<ReturnAddressModel>()
    lateinit var adapter: ReturnAddressAdapter

    override fun initWidgets() {
        super.initWidgets()
        setTitle("退货地址");
        setFunctionVisibility(true)
        setFunctionTitle("添加")

        rvData.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        adapter = ReturnAddressAdapter(this, datas)

        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                this@ActivityReturnAddress.skinActivity(position)
            }

        }
        rvData.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
        rvData.adapter = adapter
    }

    override fun setListener() {
        super.setListener()
        click(btnAdd)

        // Resetting page and emptying the list first keeps the reloaded first page from being
        // appended after the old items.
        srlData.setOnRefreshListener {
            page = 1
            this.datas.clear()
            adapter.notifyDataSetChanged()
            loadingData()
        }

        if (adapter.isLoading) adapter.closeLoadAnimation()
        adapter.setOnLoadMoreListener({
            loadingData()
        }, rvData)
        // Keeps load-more from firing while the items do not yet fill the RecyclerView.
        adapter.disableLoadMoreIfNotFullPage(rvData)
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {
            R.id.btnAdd, R.id.vFunction -> {
                var intent = Intent(this, ActivityReturnEditAddress::class.java)
                // The editor starts with an empty model under request code 1000, and
                // onActivityResult reloads only when it returns result code 2000.
                intent.putExtra("data", ReturnAddressModel())
                startActivityForResult(intent, 1000)
            }
        }
    }

    override fun initData() {
        super.initData()
        loadingData()
    }

    private fun loadingData() {
        var request = ReturnAddressListRequest().apply {
            token = com.talrolia.common.utils.token
            shopId = "-1"
            page = this@ActivityReturnAddress.page
        }

        http {
            url = ServiceUrl.returnAddressListUrl
            httpType = HttpType.POST
            body = request.parameters
            success {
                var resultBean = Gson().fromJson(it, ReturnAddressListResult::class.java)
                this@ActivityReturnAddress.relist(resultBean)

                resultBean?.let {
                    if (it.status == "ok") {
                        bindingDataToView(it.data)
                        // a page shorter than 10 items means there is nothing more to load
                        if (it.data!!.size < 10) {
                            adapter.setEnableLoadMore(false)
                        } else {
                            adapter.setEnableLoadMore(true)
                        }
                    }
                }

                // Both indicators are stopped whether or not the status was "ok", so a non-ok
                // reply still ends the spinner.
                if (srlData.isRefreshing) srlData.isRefreshing = false
                if (adapter.isLoading) adapter.loadMoreComplete()
            }

            // A failed request never reaches bindingDataToView, so page is not advanced and the
            // next load-more asks for the same page again.
            fail {
                it.msg.toast()
                if (srlData.isRefreshing) srlData.isRefreshing = false
                if (adapter.isLoading) adapter.loadMoreFail()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other result from the editor leaves the current list and page untouched.
        if (requestCode == 1000 && resultCode == 2000) {
            page = 1
            this.datas.clear()
            adapter.notifyDataSetChanged()
            loadingData()
        }
    }

    internal fun bindingDataToView(data: List<ReturnAddressModel>?) {
        // This is the only place page advances, which is why it is done once per successfully
        // bound page.
        page++
        this.datas.addAll(data!!.toList())

        // The hint shows only when the whole list is empty. A short or empty later page keeps the
        // list visible because earlier items remain.
        if (this.datas.size > 0) {
            llHint.visibility = View.GONE
            srlData.visibility = View.VISIBLE
        } else {
            llHint.visibility = View.VISIBLE
            srlData.visibility = View.GONE
        }

        adapter.notifyDataSetChanged()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_return_address
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    fun skinActivity(position: Int){

    }


}
