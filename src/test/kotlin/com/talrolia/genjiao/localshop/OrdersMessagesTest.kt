/*
 * Exercises the order, service-log and message tabs of the home screen, plus platform notices,
 * against the seeded server. frag() finds the single fragment of a type anywhere in the front
 * activity's fragment tree, including child managers, and tests read its datas directly. pull()
 * fires a list's refresh listener by reflection. pullFails() checks that a failed or refused call
 * shows a toast and stops the spinner. Failures are produced by pointing the shop.server property
 * at an unreachable local port, or by replacing the global token.
 */
package com.talrolia.genjiao.localshop

import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.activity.account.ActivityMessagePush
import com.talrolia.genjiao.localshop.activity.message.ActivityAccountNotice
import com.talrolia.genjiao.localshop.activity.shop.ActivityPlatformNoticeInfo
import com.talrolia.genjiao.localshop.fragment.message.FragmentMessage
import com.talrolia.genjiao.localshop.fragment.order.FragmentOrder
import com.talrolia.genjiao.localshop.fragment.order.FragmentOrderSub
import com.talrolia.genjiao.localshop.fragment.service.FragmentService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.Driver

/** Orders, the service-use log, messages and platform notices, through the home tabs against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OrdersMessagesTest {
    private lateinit var d: Driver

    @Before
    fun start() {
        d = Driver()
        d.logIn("13800000001")
    }

    @After
    fun stop() = d.close()

    /**
     * Recurses through each fragment's childFragmentManager, so nested fragments are included.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
    /**
     * single() fails unless exactly one fragment of type F is present.
     */
    private inline fun <reified F : Fragment> frag(): F =
        all((d.current() as FragmentActivity).supportFragmentManager).filterIsInstance<F>().single()

    /** Scrolls the fragment's list to its end, which asks for the next page. */
    private fun scrollDown(f: Fragment) {
        val rv = f.requireView().findViewById<RecyclerView>(R.id.rvData)
        // Scrolling to the last item makes the list ask for its next page, and settle() lets that
        // reply land.
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        d.settle()
    }

    @Test
    fun ordersListByTypeAndStatusEachRowOnceAndPaged() {
        d.tap("llTabOrder")
        val service = frag<FragmentOrder>()
        // Ten rows with ten distinct ids: the first page repeats no order.
        assertEquals(10, service.datas.map { it.id }.distinct().size)
        assertEquals(10, service.datas.size)
        d.waitMs(1000)
        scrollDown(service)
        // After the second page, ids 3001 to 3012 each appear exactly once.
        assertEquals((3001..3012).map { "$it" }, service.datas.map { it.id }.sorted())
        d.tap("llTuikuan")
        // The llTuikuan filter keeps three orders in the server's order.
        assertEquals(listOf("3012", "3010", "3011"), service.datas.map { it.id })
        d.tap("tvHistory")
        val pet = frag<FragmentOrderSub>()
        // tvHistory switches to the pet order list, which is held by FragmentOrderSub.
        assertEquals(listOf("3018", "3015", "3016", "3013", "3017", "3014"), pet.datas.map { it.id })
        d.tap("llHuiFu2")
        assertEquals(listOf("3013", "3014"), pet.datas.map { it.id })
        d.tap("llHuiFu")
        assertEquals(listOf("3018", "3017"), pet.datas.map { it.id })
        d.tap("btnFun")
        // btnFun sends a tel: intent outside the app, carrying the member's number.
        assertEquals("tel:13900000002", d.outside.last().dataString)
        d.tap("llTabMessage")
        d.tap("llTabOrder")
        // Going to the message tab and back still shows the order list.
        assertTrue(d.show().contains("SO20261018"))
    }

    @Test
    fun serviceOrderDetailShowsOrderAndCallsMember() {
        d.tap("llTabOrder")
        d.tap("rvData", 1)
        val s = d.show()
        listOf("阿黄", "已过期", "SO20261009", "猫咪洗护套餐", "178.00", "10.00", "168.00").forEach { assertTrue(s, s.contains(it)) }
        d.tap("llSi3")
        assertEquals("tel:13900000001", d.outside.last().dataString)
    }

    @Test
    fun petOrderDetailShowsProductsAndMoney() {
        d.tap("llTabOrder")
        d.tap("tvHistory")
        d.tap("llHuiFu2")
        d.tap("rvData", 1)
        val s = d.show()
        listOf("旺财", "待使用", "SO20261013", "布偶猫幼崽", "幼猫猫粮 2kg", "4478.0").forEach { assertTrue(s, s.contains(it)) }
    }

    @Test
    fun serviceLogGroupedByDay() {
        d.tap("llTabService")
        val log = frag<FragmentService>()
        // Log rows are day groups, newest first, each holding that day's entries. The next page
        // fills the third group to four.
        assertEquals(listOf("2026-12-17" to 4, "2026-12-16" to 4, "2026-12-15" to 2), log.datas.map { it.serviceTime to it.datas.size })
        d.waitMs(1000)
        scrollDown(log)
        assertEquals(listOf(4, 4, 4), log.datas.map { it.datas.size })
    }

    @Test
    fun messageCentreListsKindsAndBanner() {
        d.tap("llTabMessage")
        val centre = frag<FragmentMessage>()
        // Pairs of each message kind's flag and its unread count.
        assertEquals(listOf(1 to 2, 2 to 1, 3 to 0, 4 to 1, 5 to 1), centre.datas.map { it.flag to it.noReadNum })
        assertTrue(d.show().contains("阿黄购买了猫咪洗护套餐"))
        d.tap("btnOpen")
        assertTrue(d.current() is ActivityMessagePush)
        d.back()
        d.tap("ivClose")
        // Closing the banner hides ll1 in the fragment's own view.
        assertEquals(View.GONE, centre.requireView().findViewById<View>(R.id.ll1).visibility)
    }

    @Test
    fun readingAMessageLowersItsKindsUnreadCount() {
        d.tap("llTabMessage")
        d.tap("rvData", 1)
        assertTrue(d.current() is ActivityAccountNotice)
        assertTrue(d.show().contains("豆豆购买了猫咪洗护套餐"))
        d.tap("rvData", 1)
        // Opening a row shows the message screen headed by its kind's title.
        assertTrue(d.show(), d.show().startsWith("ActivityAccountNotice \"订单消息\""))
        d.back()
        d.back()
        // After one message is read, kind 1's unread count drops from 2 to 1.
        assertEquals(1, frag<FragmentMessage>().datas.first { it.flag == 1 }.noReadNum)
    }

    @Test
    fun platformNoticesPageAndShowHtml() {
        d.tap("llXx")
        assertTrue(d.show().contains("客服热线变更"))
        d.tap("rvData", 1)
        val info = d.current() as ActivityPlatformNoticeInfo
        assertTrue(d.show().startsWith("ActivityPlatformNoticeInfo \"客服热线变更\""))
        // The notice body goes into the WebView as data, so it is read back from the shadow's last
        // loaded data.
        val html = shadowOf(info.findViewById<WebView>(R.id.wvView)).lastLoadData.data
        assertTrue(html, html.contains("<h3>客服热线变更</h3>"))
    }

    /** Pulls the list under root down. */
    private fun pull(root: View): SwipeRefreshLayout {
        val srl = root.findViewById<SwipeRefreshLayout>(R.id.srlData)
        srl.isRefreshing = true
        // mListener is private in SwipeRefreshLayout, so it is read by reflection and called
        // directly; setting isRefreshing alone does not call it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        return srl
    }

    /** Pulls the list under root down with the call failing (server gone, or [msg] refused): it is told and the spinner stops. */
    private fun pullFails(root: View, msg: String = "网络连接失败") {
        val toasts = ShadowToast.shownToastCount()
        val srl = pull(root)
        // 1100 ms gives the failing call time to return before the toast and spinner are checked.
        d.waitMs(1100)
        assertTrue(ShadowToast.shownToastCount() > toasts)
        assertEquals(msg, ShadowToast.getTextOfLatestToast())
        assertFalse(srl.isRefreshing)
    }

    @Test
    fun failedCallsAreReportedAndStopTheSpinner() {
        d.tap("llTabMessage")
        d.tap("rvData", 1)
        // Points later calls at a local port so they fail with the network toast.
        System.setProperty("shop.server", "http://127.0.0.1:1")
        pullFails(d.current()!!.window.decorView)
        d.back()
        pullFails(frag<FragmentMessage>().requireView())
        pullFails(frag<FragmentService>().requireView())
        d.tap("llTabOrder")
        d.tap("tvHistory")
        pullFails(frag<FragmentOrderSub>().requireView())
    }

    @Test
    fun refusedListCallsAreToldAndStopTheSpinner() {
        d.tap("llTabOrder")
        val real = token
        // A token other than the real one makes list calls answer with the login toast. The real
        // token is restored before a message is opened, so that open succeeds.
        token = "expired"
        pullFails(frag<FragmentOrder>().requireView(), "请登录")
        d.tap("tvHistory")
        pullFails(frag<FragmentOrderSub>().requireView(), "请登录")
        pullFails(frag<FragmentService>().requireView(), "请登录")
        token = real
        d.tap("llTabMessage")
        d.tap("rvData", 1)
        token = "expired"
        pullFails(d.current()!!.window.decorView, "请登录")
    }

    @Test
    fun leavingHomeBeforeTheSpinnersStopIsNoCrash() {
        d.tap("llTabOrder")
        d.tap("tvHistory")
        val lists = listOf(frag<FragmentOrder>(), frag<FragmentOrderSub>(), frag<FragmentService>(), frag<FragmentMessage>())
        System.setProperty("shop.server", "http://127.0.0.1:1")
        // All four refreshes start, then the screen is left before the failing calls return. The
        // late replies must arrive after the fragments' views are gone without crashing.
        lists.forEach { pull(it.requireView()) }
        d.back()
        d.waitMs(1100)
        assertTrue(lists.all { it.view == null })
    }
}
