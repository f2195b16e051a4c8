/*
 * Drives the logged-in home dashboard with a fresh Driver per test. Each test logs in by phone
 * number, taps views by their id names, and checks either the text dump returned by show() or the
 * activity now in front. status() pulls the shop status label out of that dump, so the rest/open
 * checks depend on the dump's `id [class] "text"` line format. One test registers a probe on the
 * default EventBus to record which action codes a status change posts.
 */
package com.talrolia.genjiao.localshop

import android.content.Intent
import com.talrolia.common.base.EventBusModel
import com.talrolia.genjiao.localshop.activity.shop.ActivityPlatformNoticeInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.Driver

/** Home tab 0: the shop dashboard, its tiles, the open/rest switch, the share poster and the shop refresh. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DashboardTest {
    private lateinit var driver: Driver

    @Before
    fun start() {
        driver = Driver()
    }

    @After
    fun stop() = driver.close()

    /**
     * Captures the quoted text that follows tvShopStatus and its bracketed class name. It yields
     * null when the dump has no such line, and the assertEquals calls then fail against the
     * expected label.
     */
    private fun status() = Regex("tvShopStatus \\S+ \"(\\S+)\"").find(driver.show())?.groupValues?.get(1)

    @Test
    fun dashboardShowsTheShopAndEachTileOpensItsScreen() {
        driver.logIn("13800000001")
        val home = driver.show()
        for (s in listOf("汪汪宠物店", "\"4.8\"", "营业中", "客服热线变更", "8650.00", "256.00"))
            assertTrue(s, home.contains(s))
        // Read before any tile is tapped, so the llJrdds screen's tvNum can be checked against the
        // same count.
        val ordersToday = Regex("tvFollowShopNum \\S+ \"(\\d+)\"").find(home)!!.groupValues[1]
        ("tvSys Scan ivSys Scan ivSetting Setting llShopInfo ShopInfo llJyfk VisitorsToday llJrsy VisitorsToday " +
            "llJrdds OrderToday llJrddje TodayOrderAmount llJrxz NewaddToday llJysg WebView llDpgl ShopManager " +
            "llKhgl CustomerManager llFwgl ServiceManager llPetgl PetManager llHdgl ActivityManager " +
            "llCwgl FinancialManager llCw FinancialManager btnQtx FinancialManager llCggl PurchaseManager " +
            "llWdzc BalanceDetails llSzmx BalanceDetails llTghy PromotionAward llQtg PromotionAward " +
            "llXx PlatformNotice tvGzs FollowShop").split(" ").chunked(2).forEach { (tile, screen) ->
            driver.tap(tile)
            // The list alternates a tile id and an activity name suffix, so split and chunked(2)
            // need an even word count. Several tiles open the same screen; for example, llCwgl,
            // llCw and btnQtx all open ActivityFinancialManager. back() after each tile returns to
            // the dashboard for the next tap.
            assertEquals(tile, "Activity$screen", driver.current()!!.javaClass.simpleName)
            if (tile == "llJrdds") assertTrue(driver.show().contains("tvNum [AppCompatTextView] \"$ordersToday\""))
            driver.back()
        }
    }

    @Test
    fun restAndOpenAreStoredAndCancelSendsNothing() {
        driver.logIn("13800000001")
        driver.tap("llShopStatus")
        driver.tap("tvXx")
        assertEquals("休息中", status())
        driver.tap("llShopStatus")
        driver.tap("tvCancle")
        // Relaunching and waiting makes the next read come from the stored status, which shows the
        // cancelled dialog changed nothing.
        driver.launch()
        driver.waitMs(1500)
        assertEquals("休息中", status())
        driver.tap("llShopStatus")
        driver.tap("tvYy")
        assertEquals("营业中", status())
    }

    @Test
    fun takenDownShopOffersNoSwitch() {
        driver.logIn("13800000003")
        driver.tap("llShopStatus")
        // A taken-down shop gets no dialog line in the dump when the status row is tapped.
        assertFalse(driver.show().contains("dialog:"))
        assertEquals("违规下架", status())
    }

    /**
     * Polls up to 30 times, 100 ms apart, settling after each sleep, and stops sleeping once any
     * outside intent has arrived. It never fails on its own, so callers assert afterwards.
     */
    private fun awaitShare() = repeat(30) { if (driver.outside.isEmpty()) { Thread.sleep(100); driver.settle() } }

    @Test
    fun sharePosterGoesToTheChooserAndCancelSharesNothing() {
        driver.logIn("13800000001")
        driver.tap("llFxdp")
        driver.tap("tvCancle")
        awaitShare()
        assertTrue(driver.outside.isEmpty())
        driver.tap("llFxdp")
        driver.tap("llWx")
        awaitShare()
        // The send intent is read from the chooser's EXTRA_INTENT. single() also fails if the
        // earlier cancel had sent anything.
        val send = driver.outside.single().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun platformNoticeScreenWithoutANoticeShowsThePlatformPage() {
        driver.logIn("13800000001")
        // Started directly, with no extras, so the screen has no notice to show.
        driver.current()!!.let { it.startActivity(Intent(it, ActivityPlatformNoticeInfo::class.java)) }
        driver.settle()
        driver.has("tvTitle [AppCompatTextView] \"平台通知\"", "web: http://www.vendor.example/")
    }

    /**
     * Records the action of each EventBusModel posted while it is registered.
     */
    class Probe {
        val seen = mutableListOf<Int>()
        @Subscribe fun on(msg: EventBusModel) { seen += msg.action }
    }

    @Test
    fun shopChangeReloadsShopInfoForDashboardAndHub() {
        driver.logIn("13800000001")
        val probe = Probe()
        EventBus.getDefault().register(probe)
        driver.tap("llShopStatus")
        driver.tap("tvXx")
        // Unregistered before asserting so later posts cannot reach seen. distinct() lets one code
        // be posted more than once.
        EventBus.getDefault().unregister(probe)
        assertEquals(listOf(1000, 1001, 10001), probe.seen.distinct())
        // The app object's cached shopInfo carries status 2 after the tvXx choice.
        assertEquals(2, (driver.current() as MainActivity).app!!.shopInfo.shopStatus)
    }
}
