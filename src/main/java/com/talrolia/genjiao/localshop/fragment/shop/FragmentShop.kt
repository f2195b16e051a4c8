/*
 * Shows the shop owner's home screen: a header and counters filled from the shop information held
 * by the app object, plus entries that open other screens. Taps on the views listed in setListener
 * are told apart by id in onWidgetsClick. Most branches only start an activity, while the
 * shop-status entry opens a dialog and posts the owner's choice to the server. loadingData copies
 * the cached shop info into the views on first load, whenever the fragment becomes visible, and
 * when an EventBus message with action 1001 arrives. A successful status change posts a message
 * with action 1000.
 */
package com.talrolia.genjiao.localshop.fragment.shop

import android.app.Activity
import android.content.Intent
import android.view.View

import com.bumptech.glide.Glide
import com.talrolia.common.base.EventBusModel
import com.talrolia.common.http.DataResult
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.getToken
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.ActivityScan
import com.talrolia.genjiao.localshop.activity.ActivityWebView
import com.talrolia.genjiao.localshop.activity.account.ActivitySetting
import com.talrolia.genjiao.localshop.activity.financial.ActivityBalanceDetails
import com.talrolia.genjiao.localshop.activity.financial.ActivityFinancialManager
import com.talrolia.genjiao.localshop.activity.purchase.ActivityPurchaseManager
import com.talrolia.genjiao.localshop.activity.shop.ActivityActivityManager
import com.talrolia.genjiao.localshop.activity.shop.ActivityCustomerManager
import com.talrolia.genjiao.localshop.activity.shop.ActivityFollowShop
import com.talrolia.genjiao.localshop.activity.shop.ActivityNewaddToday
import com.talrolia.genjiao.localshop.activity.shop.ActivityOrderToday
import com.talrolia.genjiao.localshop.activity.shop.ActivityPetManager
import com.talrolia.genjiao.localshop.activity.shop.ActivityPlatformNotice
import com.talrolia.genjiao.localshop.activity.shop.ActivityPromotionAward
import com.talrolia.genjiao.localshop.activity.shop.ActivityServiceManager
import com.talrolia.genjiao.localshop.activity.shop.ActivityShopInfo
import com.talrolia.genjiao.localshop.activity.shop.ActivityShopManager
import com.talrolia.genjiao.localshop.activity.shop.ActivityTodayOrderAmount
import com.talrolia.genjiao.localshop.activity.shop.ActivityVisitorsToday
import com.talrolia.genjiao.localshop.dialog.ShareDialog
import com.talrolia.genjiao.localshop.dialog.ShopStatusDialog
import com.talrolia.genjiao.localshop.fragment.SrtBaseFragment
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.manage.MofindShopStatusRequest
import com.talrolia.genjiao.localshop.http.manage.MofindShopStatusResult
import com.google.gson.Gson

import kotlinx.android.synthetic.main.fragment_shop.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pers.victor.ext.toast

/**
 * Fills in the hooks of SrtBaseFragment for layout, listeners, widgets and data loading.
 */
class FragmentShop : SrtBaseFragment() {

    /**
     * These are the views handled by id in onWidgetsClick; tvSys and ivSys share one branch, as do
     * llCw and llCwgl, and llTghy and llQtg.
     */
    override fun setListener() {
        click(tvSys)
        click(ivSys)
        click(ivSetting)
        click(llShopInfo)
        click(llJyfk)
        click(llJrdds)
        click(llJrddje)
        click(llFxdp)
        click(llXx)
        click(llDpgl)
        click(llKhgl)
        click(llFwgl)
        click(llPetgl)
        click(llHdgl)
        click(llCwgl)
        click(llCggl)
        click(llJysg)
        click(llWdzc)
        click(llCw)
        click(llSzmx)
        click(llTghy)
        click(btnQtx)
        click(llJrsy)
        click(llJrxz)
        click(llQtg)
        click(llShopStatus)
        click(llQtg)
        click(tvGzs)
    }

    /**
     * Registering with EventBus here is what lets srtEventBus receive the 1001 refresh message.
     */
    override fun initWidgets() {
        registerEventBus()
    }

    /**
     * Several ids share a target: llJyfk and llJrsy both open ActivityVisitorsToday, btnQtx opens
     * the same financial screen as llCw and llCwgl, and llWdzc and llSzmx both open
     * ActivityBalanceDetails.
     */
    override fun onWidgetsClick(v: View) {
        when (v.id) {
            R.id.tvSys, R.id.ivSys -> startActivity(Intent(activity, ActivityScan::class.java))
            R.id.ivSetting -> startActivity(Intent(activity, ActivitySetting::class.java))
            R.id.llShopInfo -> startActivity(Intent(activity, ActivityShopInfo::class.java))
            R.id.llJrddje -> startActivity(Intent(activity, ActivityTodayOrderAmount::class.java))
            R.id.llJrdds -> startActivity(Intent(activity, ActivityOrderToday::class.java))
            R.id.llJrxz -> startActivity(Intent(activity, ActivityNewaddToday::class.java))
            R.id.llJrsy -> startActivity(Intent(activity, ActivityVisitorsToday::class.java))
            R.id.llJyfk -> startActivity(Intent(activity, ActivityVisitorsToday::class.java))
            // Opens the business-data chart page in the in-app web view, passing the screen title
            // and the page address as the "title" and "url" extras.
            R.id.llJysg -> {
                val intent = Intent(activity, ActivityWebView::class.java)
                intent.putExtra(
                    "title",
                    "经营数据"
                )
                // The token from getToken fills the single %s, so the page path carries the
                // current user's token.
                intent.putExtra("url",
                    String.format(
                        "https://wshop.shop-app.example/#/Charts/%s/2",
                        getToken()
                    )
                )
                startActivity(intent)
            }
            //店铺管理
            R.id.llDpgl -> startActivity(Intent(activity, ActivityShopManager::class.java))
            R.id.llKhgl -> startActivity(
                Intent(
                    activity,
                    ActivityCustomerManager::class.java
                )
            )
            R.id.llFwgl -> {
                startActivity(
                    Intent(
                        activity,
                        ActivityServiceManager::class.java
                    )
                )
            }
            //宠物美容
            R.id.llPetgl -> startActivity(Intent(activity, ActivityPetManager::class.java))
            //活动管理
            R.id.llHdgl -> startActivity(Intent(activity, ActivityActivityManager::class.java))
            //财务中心
            R.id.llCw, R.id.llCwgl -> startActivity(
                Intent(
                    activity,
                    ActivityFinancialManager::class.java
                )
            )
            //采购管理
            R.id.llCggl -> startActivity(
                Intent(
                    activity,
                    ActivityPurchaseManager::class.java
                )
            )
            R.id.llFxdp -> {
                // getMContext() is cast to Activity, so the cast throws ClassCastException if the
                // context is not an Activity; whatever the dialog passes back is handed to share.
                val dialog = ShareDialog(getMContext() as Activity) {
                    share(it)
                }
                dialog.show()

            }
            R.id.btnQtx -> {
                startActivity(
                    Intent(
                        activity,
                        ActivityFinancialManager::class.java
                    )
                )
            }
            R.id.llWdzc -> {
                //我的资产

                startActivity(
                    Intent(
                        activity,
                        ActivityBalanceDetails::class.java
                    )
                )
            }
            R.id.llSzmx -> {
                //收支明细

                startActivity(
                    Intent(
                        activity,
                        ActivityBalanceDetails::class.java
                    )
                )
            }
            R.id.llTghy, R.id.llQtg -> {
                //推广好友
                startActivity(
                    Intent(
                        activity,
                        ActivityPromotionAward::class.java
                    )
                )
            }
            R.id.llXx -> {
                //平台公告

                startActivity(
                    Intent(
                        activity,
                        ActivityPlatformNotice::class.java
                    )
                )
            }
            R.id.llShopStatus -> {
                //切换店铺状态


                if (getApp()!!.shopInfo.shopStatus != 3) {
                    val dialog = ShopStatusDialog(getMContext() as Activity) {
                        // Maps the dialog choice to a server flag: choice 1 gives flag 1, choice 0
                        // gives -2, and any other choice keeps the default 0.
                        var flag = 0
                        when (it) {
                            0 -> flag = -2
                            1 -> flag = 1
                        }
                        // Only flags of zero or more reach the server, so choice 0 ends here
                        // without a request, while choice 1 sends flag 1.
                        if (flag > -1) {
                            // The request body carries the token from getToken, fixed values of -1
                            // for mid and shopId, and the flag chosen above.
                            val model = MofindShopStatusRequest()
                            model.token = getToken()
                            model.mid = -1

                            model.shopId = "-1"
                            model.flag = flag

                            // The POST goes through the http builder; success receives the
                            // response text, and fail receives an object whose msg is shown as a
                            // toast.
                            http {
                                this.url = ServiceUrl.mofindShopStatusUrl
                                this.httpType = HttpType.POST
                                this.body = model.getParameters()

                                this.success {
                                    // Gson throws on malformed JSON, so an unparsable response
                                    // stops the success handler here before relist runs.
                                    val result = Gson().fromJson(
                                        it,
                                        MofindShopStatusResult::class.java
                                    )
                                    relist(result)
                                    // relist runs for every parsed result, but only the status
                                    // string "ok" posts the EventBus message with action 1000.
                                    if (result.status == "ok") {
                                        EventBus.getDefault().post(
                                            EventBusModel(
                                                1000,
                                                "店铺基本更新"
                                            )
                                        )
                                    }
                                }
                                this.fail {
                                    toast(it.msg)
                                }
                            }
                        }
                    }
                    dialog.show()
                }
            }
            // Opens the followers screen with request code 1000.
            R.id.tvGzs -> {
                startActivityForResult(
                    Intent(
                        activity,
                        ActivityFollowShop::class.java
                    ), 1000
                )
            }
        }
    }

    /**
     * MAIN thread mode makes EventBus deliver on the UI thread, so loadingData can update views
     * even when the message was posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun srtEventBus(msg: EventBusModel) {
        // Only action 1001 reloads; every other action, including the 1000 this fragment posts, is
        // ignored here.
        if (msg.action == 1001) {
            loadingData()
        }
    }

    private fun bindingDataToView(data: DataResult) {

    }

    /**
     * The kotlinx synthetic properties used in this class, such as tvName and ivIcon, come from
     * this layout.
     */
    override fun bindLayout() = R.layout.fragment_shop

    override fun initData() {
        super.initData()

    }

    /**
     * Fills the views as soon as the base class requests data, in addition to the refresh on
     * visibility below.
     */
    override fun loadData() {
        super.loadData()
        loadingData()
    }

    /**
     * Reloading each time the fragment becomes visible to the user picks up shop info that changed
     * while another page was shown.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            loadingData()
        }
    }

    /**
     * Reads only the cached shopInfo and makes no network call, so the views show whatever the app
     * object holds at that moment.
     */
    private fun loadingData() {
        // Both checks guard the !! uses below; with no app object or no shopInfo the views keep
        // their previous text.
        if (getApp() != null && getApp()!!.shopInfo != null) {

            Glide.with(this)
                .load(getApp()!!.shopInfo.icon)
                .placeholder(R.mipmap.ico_26)
                .into(ivIcon)
            tvName.text = getApp()!!.shopInfo.name
            // The follower count is followed by a fixed suffix, so followNum 12 shows as "12人关注".
            tvGzs.text = "${getApp()!!.shopInfo.followNum}人关注"
            tvfen.text = "${getApp()!!.shopInfo.lever}"
            tvplatformNotice.text = getApp()!!.shopInfo.platformNotice

            // Codes 0 to 3 map to not opened, open for business, resting, and taken down for
            // violations; any other value leaves the previous label in place.
            when (getApp()!!.shopInfo.shopStatus) {
                0 -> tvShopStatus.text = "未开店"
                1 -> tvShopStatus.text = "营业中"
                2 -> tvShopStatus.text = "休息中"
                3 -> tvShopStatus.text = "违规下架"
            }
            // The three counters show today's visits, today's order count and today's order
            // amount, in that order.
            tvCollectNum.text = getApp()!!.shopInfo.todayFkNum.toString()
            tvFollowShopNum.text = "${getApp()!!.shopInfo.todayOrderNum}"
            tvFootPrintNum.text = "${getApp()!!.shopInfo.todayOrderPrice}"

            tvCollectNum.text = getApp()!!.shopInfo.todayFkNum.toString()
            // balance is assigned directly as text, while promotionAward is converted with
            // toString.
            tvZc.text = getApp()!!.shopInfo.balance
            tvTgprice.text = getApp()!!.shopInfo.promotionAward.toString()

            // tv1 and tv2 show extensionDaySy and extensionDayAdd through string templates.
            tv1.text = "${getApp()!!.shopInfo.extensionDaySy}"
            tv2.text = "${getApp()!!.shopInfo.extensionDayAdd}"
        }

    }

}
