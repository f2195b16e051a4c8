/*
 * Shows the goods of one purchase order in a vertical list backed by `PurchaseOrderGoodsAdapter`,
 * which shares this activity's `datas` list. `initData` calls `loadingData` once at start-up, and
 * a returning result with request code 1000 and result code 2000 calls it again.
 */
package com.talrolia.genjiao.localshop.activity.purchase

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.talrolia.common.http.DataResult
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.purchase.PurchaseOrderGoodsModel
import com.talrolia.shop.adapter.shop.PurchaseOrderGoodsAdapter

import kotlinx.android.synthetic.main.activity_purchase_order_info.*

class ActivityPurchaseOrderInfo : HeadBaseActivity() {
    // Built in `initWidgets` around `datas`, so the list must be changed in place for the adapter
    // to see it.
    lateinit var adapter: PurchaseOrderGoodsAdapter // 声明的不是基本类型，初始化时需要使用lateinit修饰

    var datas: ArrayList<PurchaseOrderGoodsModel> = ArrayList()

    override fun initWidgets() {
        super.initWidgets()

        setTitle("采购详情")
        setFunctionVisibility(true)
        setFunctionTitle("客服")

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvData.layoutManager = layoutManager
        adapter = PurchaseOrderGoodsAdapter(this, datas)

        rvData.adapter = adapter
    }

    override fun setListener() {
        super.setListener()
    }

    /**
     * 触发点击事件的组件
     */
    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {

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
    }

    // requestCode为1000且resultCode为2000时，重新加载数据
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            if (resultCode == 2000) {
                loadingData()
            }
        }
    }

    /**
     * 显示数据到控件中
     */
    private fun bindingDataToView(data: DataResult) {

    }

    // `position` is not used. This opens a fresh copy of this activity and expects a result under
    // code 1000.
    fun skinActivity(position: Int) {
        startActivityForResult(Intent(this, ActivityPurchaseOrderInfo::class.java), 1000)
    }

    // Supplies the layout that the base activity inflates, and the synthetic view references such
    // as `rvData` come from it.
    override fun bindLayout(): Int {
        return R.layout.activity_purchase_order_info
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }
}
