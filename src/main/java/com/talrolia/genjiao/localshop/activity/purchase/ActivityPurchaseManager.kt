/*
 * Shows a vertical list of purchasable goods fetched from the server, with pull-to-refresh and a
 * load-more footer, and turns the chosen quantities into a purchase order. The `datas` list is
 * shared by reference with `PurchaseListAdapter`, so each load appends to it and then calls
 * `notifyDataSetChanged`. The flow runs `initData` → `loadingData` → `relist` →
 * `bindingDataToView`. The checkout button copies every row with a positive `buyNum` into
 * `PurchaseOrderGoodsModel` objects and passes them to `ActivityPurchaseFillinOrder` for a result.
 * If that screen returns result code 2000, the list is cleared and fetched again.
 */
package com.talrolia.genjiao.localshop.activity.purchase

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.shopId
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.ActivityWebView
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.purchase.PurchaseListModel
import com.talrolia.genjiao.localshop.http.purchase.PurchaseListRequest
import com.talrolia.genjiao.localshop.http.purchase.PurchaseListResult
import com.talrolia.genjiao.localshop.http.purchase.PurchaseOrderGoodsModel
import com.talrolia.shop.adapter.shop.PurchaseListAdapter

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_purchase_manager.*
import pers.victor.ext.toast

class ActivityPurchaseManager : HeadBaseActivity() {
    /**
     * Created in `initWidgets` and used in `setListener` and in the HTTP callbacks, so it must
     * exist before either of them runs.
     */
    lateinit var adapter: PurchaseListAdapter // 声明的不是基本类型，初始化时需要使用lateinit修饰

    /**
     * Set back to 1 whenever the list is cleared, and raised by one in `bindingDataToView` after
     * each successful load.
     */
    var page: Int = 1
    var viewFlag = 1
    /**
     * The same instance is handed to the adapter, so it is only cleared or appended to and never
     * reassigned, or the adapter would keep showing a stale list.
     */
    var datas: ArrayList<PurchaseListModel> = ArrayList()

    override fun initWidgets() {
        super.initWidgets()

        setTitle("采购管理")
        setFunctionVisibility(true)
        setFunctionTitle("采购记录")

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvData.layoutManager = layoutManager
        adapter = PurchaseListAdapter(this, datas)

        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            }
        }
        rvData.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rvData.adapter = adapter
    }

    override fun setListener() {
        super.setListener()
        click(llTel)
        click(btnJs)
        // Clears the list before fetching, because `bindingDataToView` appends: without the clear,
        // a refresh would duplicate every row.
        srlData.setOnRefreshListener {
            page = 1
            datas.clear()
            adapter.notifyDataSetChanged() // 重新加载列表组件
            loadingData()
        }
        if (adapter.isLoading()) {
            adapter.closeLoadAnimation() // 关闭加载更多动画
        }
        // Load-more runs the same request, and its result is appended to the rows already shown.
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadingData()
            }
        }, rvData)
        // Keeps the load-more footer from firing when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage(rvData)
    }


    /**
     * 触发点击事件的组件
     */
    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {
            R.id.btnJs -> {
                //把需要采购的商品暂时存储到新的订单商品对象中
                val goodss = ArrayList<PurchaseOrderGoodsModel>()
                // Only rows with a positive `buyNum` become order goods. For example, rows with
                // counts 0, 2 and 1 produce two entries.
                for (g in datas) {
                    if (g.buyNum > 0) {
                        val o = PurchaseOrderGoodsModel()
                        o.id = g.id
                        o.goodsImage = g.image
                        o.goodsName = g.name
                        o.price = g.price
                        o.buyNum = g.buyNum
                        goodss.add(o)
                    }
                }
                // Nothing is selected, so the order screen is not opened.
                if (goodss.size == 0) {
                    toast("请添加要采购的商品")
                    return
                }
                val intent = Intent(this, ActivityPurchaseFillinOrder::class.java)
                //商品数量信息更替到填写订单Activity进行显示
                intent.putExtra("goodss", goodss as Serializable)
                // Request code 1000 is the one that `onActivityResult` checks before reloading.
                startActivityForResult(intent, 1000) // 请求代码 表示向下一个activity跳转后，预期需要获得下一个界面的返回值
            }
            R.id.vFunction -> {
                startActivity(Intent(this, ActivityPurchaseLog::class.java))
            }
            R.id.llTel -> {
                val intent = Intent(this, ActivityWebView::class.java)
                intent.putExtra("title", "联系客服")
                // An empty token or the value "login" counts as logged out. When logged in, the
                // shop id is appended as `visitorid`.
                val url = if (token == "" || token == "login") {
                    //未登录
                    "https://chat.shop.example/Web/im.aspx?_=t&accountid=YOUR_ACCOUNT_ID"
                } else {
                    "https://chat.shop.example/Web/im.aspx?_=t&accountid=YOUR_ACCOUNT_ID&visitorid=$shopId"
                }
                intent.putExtra("url", url)
                startActivity(intent)
            }
        }
    }

    /**
     * 数据初始化
     */
    override fun initData() {
        super.initData()
        loadingData()
    }

    private fun loadingData() {
        // The request carries the token and a fixed `shopId` of "-1".
        var request = PurchaseListRequest()
        request.setToken(token)
        request.shopId = "-1"
        http {
            url = ServiceUrl.purchaseListUrl
            httpType = HttpType.POST
            body = request.getParameters()
            success {
                val result = Gson().fromJson(it, PurchaseListResult::class.java) // 使用 gson 的 fromJson 方法，参数传 Result.class 即可

                // `relist` sees every parsed result before the status check, whatever its status.
                relist(result) // 处理通用的逻辑

                // Any status other than "ok" leaves the list unchanged, but the refresh and
                // load-more states below are still reset.
                if (result.status == "ok") { // 状态为ok，表示成功
                    bindingDataToView(result.data)
                }
                // 关闭下拉刷新动画，不做下拉刷新操作的界面，可以不下写代码
                if (srlData.isRefreshing()) {
                    srlData.setRefreshing(false)
                }
                if (adapter.isLoading()) {
                    adapter.loadMoreComplete()
                }
                // Load-more is switched off after every successful response, and no code in this
                // class switches it back on.
                adapter.setEnableLoadMore(false)
            }
            // On failure the message is shown, the refresh spinner is stopped, and the footer is
            // marked as failed rather than complete.
            fail {
                toast(it.msg)
                // 关闭下拉刷新动画，不做下拉刷新操作的界面，可以不下写代码
                if (srlData.isRefreshing()) {
                    srlData.setRefreshing(false)
                }
                if (adapter.isLoading()) {
                    adapter.loadMoreFail()
                }
            }
        }
    }

    // requestCode为1000且resultCode为2000时，重新加载数据列表
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A reload happens only when the order screen opened by `btnJs` returns code 2000. It
        // repeats the refresh steps so the page starts again at 1.
        if (requestCode == 1000) {
            if (resultCode == 2000) {
                page = 1
                datas.clear()
                adapter.notifyDataSetChanged() // 重新加载列表组件
                loadingData()
            }
        }
    }

    /**
     * 显示数据到控件中
     */
    internal fun bindingDataToView(data: List<PurchaseListModel>?) {
        // Throws if `data` is null. Otherwise it appends, so callers that want a fresh list must
        // clear `datas` first.
        page++
        datas.addAll(data!!.toList())
        // An empty list shows `llHint` and hides the refresh layout, so pull-to-refresh cannot be
        // used again while the list is empty.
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
     * Ignores `position` and opens another instance of this activity with request code 1000.
     */
    fun skinActivity(position: Int) {
        startActivityForResult(Intent(this, ActivityPurchaseManager::class.java), 1000)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_purchase_manager
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }
}
