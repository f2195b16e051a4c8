/*
 * Runs the shop-management screen. It shows the shop icon and name from the app-wide shopInfo, and
 * each tappable row opens another shop screen or a share dialog. The header is reloaded through
 * loadingData at three points: at startup, when an EventBus message with action 10001 arrives, and
 * when a screen started with request code 1000 returns result 2000. EventBus registration happens
 * in initWidgets, so events reach srtEventBus only after that call.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View

import com.bumptech.glide.Glide
import com.talrolia.common.base.EventBusModel
import com.talrolia.common.http.DataResult
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.dialog.ShareDialog

import kotlinx.android.synthetic.main.activity_shop_manager.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ActivityShopManager : HeadBaseActivity() {
    override fun bindLayout(): Int {
        return R.layout.activity_shop_manager

    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun initWidgets() {
        super.initWidgets()
        setTitle("店铺管理")


        // Without this registration srtEventBus never receives the 10001 message, and the header
        // stays stale after shop info changes elsewhere.
        registerEventBus()
    }

    override fun setListener() {
        super.setListener()
        // Each of the eight views registered here has a matching branch in onWidgetsClick.
        click(ivDp)
        click(lldp)
        click(llFxdp)
        click(llJysz)
        click(llDpgg)
        click(llDpzl)
        click(llDpzp)
        click(btnSendCode)
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        // Four ids (btnSendCode, lldp, ivDp, llDpzl) all open ActivityShopInfo. The rest go to
        // trade settings, the notice, the images screen or the share dialog.
        when (v.id) {
            R.id.btnSendCode
            -> startActivity(Intent(this, ActivityShopInfo::class.java))

            R.id.lldp
            -> startActivity(Intent(this, ActivityShopInfo::class.java))

            R.id.ivDp//店铺图片
            -> startActivity(Intent(this, ActivityShopInfo::class.java))

            // The lambda given to ShareDialog is empty, so the dialog's callback has no effect on
            // this screen.
            R.id.llFxdp//店铺分享按钮
            -> ShareDialog(this) {

            }.show()

            R.id.llJysz//营业时间
            -> startActivity(Intent(this, ActivityTradeSetting::class.java))

            R.id.llDpgg -> startActivity(Intent(this, ActivityShopNotice::class.java))

            R.id.llDpzl//创建店铺资料
            -> startActivity(Intent(this, ActivityShopInfo::class.java))

            R.id.llDpzp//创建图片
            -> startActivity(Intent(this, ActivityShopImages::class.java))
        }
    }

    override fun initData() {
        super.initData()
        loadingData()
    }

    /**
     * Delivery on the main thread is required because loadingData writes to ImageView and
     * TextView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun srtEventBus(msg: EventBusModel) {
        // Only action 10001 triggers a reload; every other action is ignored.
        when (msg.action) {
        // 更新店面信息
            10001 -> {
                loadingData()
            }
        }
    }

    private fun loadingData() {

        // When shopInfo is null, the icon and name keep their layout defaults. Note that app!!
        // throws if app itself is null.
        if (app!!.shopInfo != null) {
            // Glide loads the icon asynchronously, so the image may appear after the name text is
            // set.
            Glide.with(this).load(app!!.shopInfo!!.icon).into(ivDp)
            tvName.text = app!!.shopInfo!!.name
        }


    }

    private fun bindingDataToView(data: DataResult) {

    }


    //****************************************跳转方法***********************************//
    /**
     * 某一个Activity函数跳转
     */
    fun skinActivity(position: Int) {
        startActivityForResult(Intent(this, ActivityShopManager::class.java), 1000)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must match. ActivityShopModifyServicePhone, for example, sets result 2000
        // after a successful save.
        if (requestCode == 1000 && resultCode == 2000) {
            loadingData()
        }
    }
    //****************************************跳转方法***********************************//
}
