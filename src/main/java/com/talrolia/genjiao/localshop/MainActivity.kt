/*
 * Runs the home screen: four tab views switch a ViewPager of four pages, and on start two POST
 * requests fill the App-wide shop info and shared lists. Each reply is parsed with Gson and passed
 * to relist before its status is checked. Only status ok with non-null data replaces the App
 * value. Fresh shop info is announced on EventBus as actions 1001 and 10001. An incoming action
 * 1000 fetches it again, so other screens can ask for a reload.
 */
package com.talrolia.genjiao.localshop

import android.view.View
import com.google.gson.Gson
import com.talrolia.common.base.BaseFragment
import com.talrolia.common.base.EventBusModel
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.shopId
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.activity.base.SrtBaseActivity
import com.talrolia.genjiao.localshop.adapter.MainAdapter
import com.talrolia.genjiao.localshop.fragment.message.FragmentMessage
import com.talrolia.genjiao.localshop.fragment.order.FragmentHomeOrder
import com.talrolia.genjiao.localshop.fragment.service.FragmentService
import com.talrolia.genjiao.localshop.fragment.shop.FragmentShop
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.common.CacheDataRequest
import com.talrolia.genjiao.localshop.http.common.CacheDataResult
import com.talrolia.genjiao.localshop.http.manage.ShopInfoRequest
import com.talrolia.genjiao.localshop.http.manage.ShopInfoResult
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页: the four home tabs (shop, orders, service log, messages) over a bottom bar. Loads the
 * shop's info and the shared lists into App, and reloads the shop's info on EventBus 1000.
 */
class MainActivity : SrtBaseActivity() {

    /**
     * The order must match tabs below: tab i shows page i.
     */
    private val fragments: List<BaseFragment> by lazy {
        listOf(FragmentShop(), FragmentHomeOrder(), FragmentService(), FragmentMessage())
    }

    /**
     * This is lazy because the synthetic views can only be found after setContentView. Its first
     * use is selectTab in initWidgets.
     */
    private val tabs by lazy { listOf(llTabShop, llTabOrder, llTabService, llTabMessage) }

    override fun bindLayout(): Int = R.layout.activity_main

    override fun initWidgets() {
        vpMain.adapter = MainAdapter(fragments, supportFragmentManager)
        // Every tab stays alive.
        vpMain.offscreenPageLimit = fragments.size
        // Marks the first tab selected; the pager itself already starts on page 0.
        selectTab(0)
        // Registration happens before initData sends its requests. BaseActivity's onDestroy
        // unregisters.
        registerEventBus()
    }

    override fun setListener() {
        tabs.forEach { click(it) }
    }

    override fun onWidgetsClick(v: View) {
        // indexOf gives -1 for a view not in tabs, and selectTab ignores negative positions.
        selectTab(tabs.indexOf(v))
    }

    private fun selectTab(position: Int) {
        if (position < 0) return
        // Passing false switches pages without the slide animation.
        vpMain.setCurrentItem(position, false)
        tabs.forEachIndexed { index, tab -> tab.isSelected = index == position }
    }

    override fun initData() {
        loadShopInfo()
        loadCacheData()
    }

    private fun loadShopInfo() {
        val request = ShopInfoRequest()
        request.token = token
        request.shopId = shopId
        http {
            url = ServiceUrl.shopInfoUrl
            httpType = HttpType.POST
            body = request.parameters
            success {
                val result = Gson().fromJson(it, ShopInfoResult::class.java)
                relist(result)
                if (result.status == "ok" && result.data != null) {
                    // App's shop info is replaced before 1001 and 10001 are posted, so subscribers
                    // that read it see the new value.
                    app?.shopInfo = result.data!!
                    EventBus.getDefault().post(EventBusModel(1001, "店铺信息已更新"))
                    EventBus.getDefault().post(EventBusModel(10001, "店铺信息已更新"))
                }
            }
        }
    }

    private fun loadCacheData() {
        val request = CacheDataRequest()
        request.token = token
        http {
            url = ServiceUrl.cacheDataUrl
            httpType = HttpType.POST
            body = request.parameters
            success {
                val result = Gson().fromJson(it, CacheDataResult::class.java)
                relist(result)
                if (result.status == "ok" && result.data != null) {
                    // Unlike shop info, the shared lists are stored without posting any event.
                    app?.cacheData = result.data!!
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun srtEventBus(msg: EventBusModel) {
        // Only 1000 triggers a reload. The 1001 and 10001 that loadShopInfo itself posts are
        // ignored here, so a reload does not start another.
        if (msg.action == 1000) loadShopInfo()
    }
}
