/*
 * Delivery screen with the title "发货" and a "确认发货" function button in the header. It hosts a
 * NoScrollViewPager whose pages come from a lazily built fragment list, and it sets a vertical
 * layout on the rvData list. Pull-to-refresh, initData and a result of 2000 for request 1000 all
 * lead to loadingData. Refresh first resets `page` to 1 and clears `datas`.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.talrolia.common.http.DataResult
import com.talrolia.common.widget.NoScrollViewPager
import com.talrolia.common.widget.ViewPagerAdapter
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.fragment.FragmentMain

class ActivityDeliverGoods : HeadBaseActivity() {


    override fun bindLayout(): Int {
        return R.layout.activity_deliver_goods
    }

    override fun initWidgets() {
        super.initWidgets()
        setTitle("发货")
        setFunctionVisibility(true)
        setFunctionTitle("确认发货")

        // Reading `fragments` here triggers its lazy initializer, so the pager is created with
        // exactly one FragmentMain.
        val pagerAdapter = ViewPagerAdapter(fragments, supportFragmentManager)
        findViewById<NoScrollViewPager>(R.id.vpComment).adapter = pagerAdapter

        findViewById<RecyclerView>(R.id.rvData).layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
    }

    override fun setListener() {
        super.setListener()
        // Selects the first page without the smooth-scroll animation; with a single fragment this
        // is the only page.
        findViewById<NoScrollViewPager>(R.id.vpComment).setCurrentItem(0,false)
        //设置刷新的事件点击事件
        findViewById<SwipeRefreshLayout>(R.id.srlData).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Resets paging state before reloading so the request starts again from page 1
                // with an empty list.
                page = 1
                datas.clear()
                loadingData()
            }

        })
    }




    fun skinActivity(position: Int) {
        // Opens another instance of this same screen with request code 1000; onActivityResult
        // below reacts to that code only when the result code is 2000.
        startActivityForResult(
            Intent(this, ActivityDeliverGoods::class.java),1000
        )
    }

    //页码
    var page = 1
    override fun initData() {
        super.initData()
        loadingData()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1000 -> {
                if (resultCode == 2000) {
                    loadingData()
                }
            }
        }
    }

    private fun loadingData() {
    }

    //请求的界面标识
    var viewFlag = 1

    private fun bindingDataToView(data: DataResult?) {

    }

    var datas = ArrayList<DataResult>()

    //ViewPager的页面集合
    private val fragments: ArrayList<FragmentMain> by lazy {
        arrayListOf(
            FragmentMain()
        )
    }

}
