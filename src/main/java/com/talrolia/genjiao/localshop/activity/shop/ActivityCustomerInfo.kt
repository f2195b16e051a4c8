/*
 * Customer detail screen with a view pager holding one FragmentMain and a vertical list with
 * pull-to-refresh. A refresh resets page to 1, clears datas and calls loadingData. A child
 * instance started through skinActivity that returns 2000 also calls loadingData.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrolia.common.http.DataResult
import com.talrolia.common.widget.ViewPagerAdapter
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.fragment.FragmentMain
import kotlinx.android.synthetic.main.activity_customer_info.*

class ActivityCustomerInfo : HeadBaseActivity(){
    // Built lazily, on first use when initWidgets creates the pager adapter.
    private val fragments by lazy { arrayListOf(FragmentMain()) }
    // Page counter that a refresh resets to 1.
    var page = 1
    var viewFlag = 1
    var datas = ArrayList<DataResult>()
    override fun initWidgets() {
        super.initWidgets()
        setTitle("客户详情")
        val vpAdapter = ViewPagerAdapter(fragments,supportFragmentManager)
        vpComment.adapter = vpAdapter
        rvData.layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
    }

    override fun setListener() {
        super.setListener()
        // false jumps straight to the first page without a scroll animation.
        vpComment.setCurrentItem(0, false)
        srlData.setOnRefreshListener {
            // page and datas are reset before loadingData, so a reload starts from the first page
            // with an empty list.
            page = 1
            datas.clear()
            loadingData()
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

    fun skinActivity(position:Int){
        val intent = Intent(this, ActivityCustomerInfo::class.java)
        // Request code 1000 is the one onActivityResult checks.
        startActivityForResult(intent,1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload only when a child instance started with 1000 returns 2000.
        if (requestCode == 1000 && resultCode == 2000)
            loadingData()
    }


    private fun loadingData() {

    }

    private fun bindingDataToView(data: DataResult) {
    }

    override fun bindLayout(): Int {
        return R.layout.activity_customer_info
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }
}
