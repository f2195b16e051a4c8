/*
 * Checks the shop's figure screens and lists against seeded server rows. The shop.today system
 * property is pinned before each Driver starts, so day, week and month counts are fixed. open()
 * taps a tile, waits, and returns the named TextViews' texts followed by row texts parsed from the
 * screen dump. Some tests grow the server store in place, or swap the global token, to reach a
 * second page or a refused refresh.
 */
package com.talrolia.genjiao.localshop

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.activity.account.ActivityAgreement
import com.talrolia.genjiao.localshop.activity.message.ActivityAppraiseNotice
import com.talrolia.genjiao.localshop.activity.message.ActivityTransactionLogistics
import com.talrolia.genjiao.localshop.activity.shop.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import shopserver.jsonOf
import shopserver.s
import start.Driver

/** The shop's figures (today's members, visitors, orders, amount), followers, customers, and the empty screens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FiguresTest {
    private lateinit var driver: Driver

    @Before
    fun start() {
        // The seed's rows are dated around this day.
        System.setProperty("shop.today", "2026-12-17")
        driver = Driver()
        driver.logIn("13800000001")
    }

    @After
    fun stop() {
        driver.close()
        // Cleared after close, so a day set here or by the next-day test does not carry into other
        // test classes.
        System.clearProperty("shop.today")
    }

    /**
     * Resolves the id by name in the front activity's resources. If that screen lacks the view,
     * the result is null and the callers' casts throw.
     */
    private fun view(id: String): View = driver.current()!!.let { it.findViewById(it.resources.getIdentifier(id, "id", it.packageName)) }
    private fun texts(vararg ids: String) = ids.map { (view(it) as TextView).text.toString() }

    /** Opens [tile]'s screen; its figures and the first [rows] rows' [rowId] texts. */
    private fun open(tile: String, figures: String, rowId: String = "tvNickname", rows: Int = 3): List<String> {
        driver.tap(tile)
        driver.waitMs(1500)
        val shown = driver.show()
        // Figures come first, in the order given, followed by at most rows captured row texts;
        // rows = 0 returns figures only. Each capture ends at the next quote character.
        return texts(*figures.split(" ").toTypedArray()) + Regex("$rowId \\S+ \"([^\"]*)\"").findAll(shown).map { it.groupValues[1] }.take(rows)
    }

    @Test
    fun newMembersToday() =
        assertEquals(listOf("3", "5", "7", "芝麻", "团子", "布丁"), open("llJrxz", "tvZrs tvWnum tvMnum"))

    @Test
    fun visitorsTodayCountEachVisitorOnceWithTheLastVisit() {
        // Four visitors, each listed once, and the time rows show each visitor's latest visit,
        // newest first.
        assertEquals(listOf("4", "7", "10", "2026-12-17 16:20:00", "2026-12-17 15:40:00"), open("llJyfk", "tvZrs tvWnum tvMnum", "tvTime", 2))
        assertEquals(listOf("团子", "阿黄", "布丁", "豆豆"), (driver.current() as ActivityVisitorsToday).datas.map { it.nickname })
    }

    @Test
    fun ordersToday() {
        assertEquals(listOf("6", "12", "18"), open("llJrdds", "tvNum tvWnum tvMnum", rows = 0))
        // All six rows fall on the pinned day; take(10) keeps only the date part of orderTime.
        assertEquals(List(6) { "2026-12-17" }, (driver.current() as ActivityOrderToday).datas.map { it.orderTime.take(10) })
    }

    @Test
    fun orderAmountTodayIsTheSumOfTodaysRows() {
        val day = open("llJrddje", "tvNum tvWnum tvMnum", rows = 0)
        val rows = (driver.current() as ActivityTodayOrderAmount).datas
        assertEquals(6, rows.size)
        // The day figure must equal the rows' amounts summed and formatted to two decimals.
        assertEquals("%.2f".format(rows.sumOf { it.amount.toDouble() }), day[0])
        // Day, week and month amounts must not decrease from one figure to the next.
        assertFalse(day.zipWithNext().any { (a, b) -> a.toDouble() > b.toDouble() })
    }

    @Test
    fun followersWithFollowsAndUnfollows() {
        // Five figures come before the names: tvWCnum and tvMCnum are read alongside the week and
        // month counts.
        assertEquals(listOf("2", "4", "2", "6", "3", "团子", "布丁", "奶茶"), open("tvGzs", "tvZrs tvWnum tvWCnum tvMnum tvMCnum"))
        assertEquals(7, (driver.current() as ActivityFollowShop).datas.size)
    }

    @Test
    fun customersPageByTen() {
        driver.tap("llKhgl")
        driver.waitMs(1500)
        val list = driver.current() as ActivityCustomerManager
        // The first page holds ten customers. Tapping position 10 of rvData then brings a page
        // with only the two remaining customers.
        assertEquals(10, list.datas.size)
        driver.tap("rvData", 10)
        driver.waitMs(1500)
        assertEquals(listOf("阿黄", "小白"), list.datas.drop(10).map { it.nickname })
    }

    /** A busy day: each of today's orders once more, and a morning visit by each of the shop's members. */
    private fun busyDay() = driver.server.store.run {
        // Each order row matched on orderTime is copied under a fresh id with a morning time,
        // doubling the day's orders so the lists run past one page.
        rows("orders").filter { it.s("orderTime").startsWith("2026-12-17") }.forEach {
            table("orders").add(it.deepCopy().apply { addProperty("id", nextId("orders", "id")); addProperty("orderTime", "2026-12-17 08:00:00") })
        }
        // Every member of shop 2001 gets a new visit row, so the visitors list also runs past one
        // page.
        rows("members").filter { it.s("shopId") == "2001" }.forEach {
            table("visits").add(jsonOf("id" to nextId("visits", "id"), "shopId" to "2001", "memberId" to it.s("id"), "visitTime" to "2026-12-17 08:00:00"))
        }
    }

    @Test
    fun busyDayListsLoadTheNextPageAndARefusedRefreshEnds() {
        busyDay()
        for (tile in listOf("llJrdds", "llJrddje", "llJyfk", "llKhgl")) {
            driver.tap(tile)
            driver.waitMs(1500)
            val rv = view("rvData") as RecyclerView
            // Ten rows on the first page; scrolling to item 9 loads the next page, giving twelve
            // rows for every tile in the loop.
            assertEquals(tile, 10, rv.adapter!!.itemCount)
            rv.scrollToPosition(9)
            driver.waitMs(1500)
            assertEquals(tile, 12, rv.adapter!!.itemCount)
            // A pull to refresh once the session has ended on another device: refused, told, the spinner stops.
            val kept = token
            // A token that differs from the real one is refused by the server. It is restored
            // before the asserts so back() and the next tile still work.
            token = "stale-$kept"
            val srl = view("srlData") as SwipeRefreshLayout
            val shown = ShadowToast.shownToastCount()
            srl.isRefreshing = true
            (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            driver.waitMs(1500)
            token = kept
            // Exactly one new toast is expected, and it must be the login prompt.
            assertEquals(tile, "${shown + 1} 请登录", "${ShadowToast.shownToastCount()} ${ShadowToast.getTextOfLatestToast()}")
            assertFalse(tile, srl.isRefreshing)
            driver.back()
        }
    }

    @Test
    fun nextDayCountsAfreshAndShowsTheEmptyHint() {
        // Set after login, so only the figure screen's loads see the next day. The day count drops
        // to 0 while the week and month counts still hold the earlier rows.
        System.setProperty("shop.today", "2026-12-18")
        assertEquals(listOf("0", "5", "7"), open("llJrxz", "tvZrs tvWnum tvMnum"))
        // The empty hint must be visible for the zero day.
        assertEquals(View.VISIBLE, view("llHint").visibility)
    }

    @Test
    fun emptyScreensOpenWithTheirTitle() {
        for (tile in listOf("llTghy", "llQtg")) {
            // Both tiles open screens with the same title.
            assertEquals(listOf("推广奖励"), open(tile, "tvTitle", rows = 0))
            driver.back()
        }
        mapOf(ActivityProfitToday::class.java to "今日收益", ActivityTransactionCustomer::class.java to "成交客户",
            ActivityShopMember::class.java to "店铺会员", ActivityCustomerInfo::class.java to "客户详情",
            ActivityDeliverGoods::class.java to "发货", ActivityTransactionLogistics::class.java to "交易通知",
            ActivityAppraiseNotice::class.java to "评价通知", ActivityShopNoticeInfo::class.java to "公告详情",
            ActivityAgreement::class.java to "入驻协议").forEach { (screen, title) ->
            driver.current()!!.let { it.startActivity(Intent(it, screen)) }
            driver.settle()
            // Each screen is started without extras and must stay in front showing its own title.
            assertEquals(screen, driver.current()!!.javaClass)
            assertEquals(listOf(title), texts("tvTitle"))
            driver.back()
        }
    }
}
