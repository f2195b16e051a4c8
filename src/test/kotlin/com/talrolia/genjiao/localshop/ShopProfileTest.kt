/*
 * Tests the shop hub and profile screens after login: each hub row opens its screen, and the hub
 * redraws on a posted event. It also covers the icon upload, business hours, the service phone
 * with its SMS code, notices, photo upload and deletion, and an ended session. app casts the
 * Robolectric application to App, so tests read and change its shopInfo directly. Several checks
 * go by the text the Driver returns, which includes the server's console lines, as when the SMS
 * code is read from a tap's output.
 */
package com.talrolia.genjiao.localshop

import com.talrolia.common.base.EventBusModel
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.activity.account.ActivityLogin
import com.talrolia.genjiao.localshop.activity.shop.ActivityShopAddress
import com.talrolia.genjiao.localshop.activity.shop.ActivityShopImages
import com.talrolia.genjiao.localshop.activity.shop.ActivityShopInfo
import com.talrolia.genjiao.localshop.activity.shop.ActivityShopNotice
import com.talrolia.genjiao.localshop.activity.shop.ActivityShopViewImages
import com.talrolia.genjiao.localshop.activity.shop.ActivityTradeSetting
import androidx.viewpager.widget.ViewPager
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.Driver
import java.io.File
import java.net.URL

/** Shop hub, profile and icon, business hours, service phone, notices and photos, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShopProfileTest {
    private lateinit var driver: Driver
    /**
     * A getter, so each use reads the running test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun start() {
        driver = Driver()
        driver.logIn("13800000001")
    }

    @After
    fun stop() = driver.close()


    @Test
    fun hubShowsShopOpensItsRowsAndRedrawsOnEvent() {
        driver.tap("llDpgl")
        driver.has("汪汪宠物店")
        // Each hub row must open exactly that activity class, and back returns to the hub before
        // the next row.
        mapOf("llDpzl" to ActivityShopInfo::class.java, "llJysz" to ActivityTradeSetting::class.java,
            "llDpgg" to ActivityShopNotice::class.java, "llDpzp" to ActivityShopImages::class.java).forEach { (row, cls) ->
            driver.tap(row)
            assertEquals(cls, driver.current()!!.javaClass)
            driver.back()
        }
        driver.tap("llFxdp")
        // show names an open dialog by its class on a dialog: line.
        driver.has("dialog: ShareDialog")
        driver.back()
        app.shopInfo.name = "汪汪宠物生活馆"
        // Only the in-memory name changes before action 10001 is posted; tvName must then show the
        // new name.
        EventBus.getDefault().post(EventBusModel(10001, ""))
        driver.has("tvName [AppCompatTextView] \"汪汪宠物生活馆\"")
    }

    @Test
    fun profileShowsBaseInfoOpensAddressAndChangesIcon() {
        driver.tap("llShopInfo")
        driver.has("元旦洗护八折", "09:00-21:00", "0571-88886666", "浙江省杭州市西湖区", "已认证")
        driver.tap("llAddress")
        assertTrue(driver.current() is ActivityShopAddress)
        driver.back()
        val before = app.shopInfo.icon
        driver.tap("btn_right")
        driver.pick("stubs/server/files/photo2.png")
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        val icon = app.shopInfo.icon
        // The upload must replace the icon with a new URL under /files/.
        assertTrue(icon != before && icon.contains("/files/"))
        // Downloading that URL must give the picked file back byte for byte.
        assertTrue(URL(icon).readBytes().contentEquals(File("stubs/server/files/photo2.png").readBytes()))
    }

    @Test
    fun businessHoursSetWithTimeDialogShowOnProfile() {
        driver.tap("llShopInfo")
        driver.tap("llTime")
        listOf("llTime1" to "08", "llTime2" to "22").forEach { (row, hour) ->
            driver.tap(row)
            // Typing into the picker's input sets the hour, so 08 and 22 make 08:00-22:00.
            driver.type("numberpicker_input", hour)
            driver.tap("btnOk")
        }
        driver.tap("vFunction")
        assertTrue(driver.current() is ActivityShopInfo)
        driver.has("08:00-22:00")
    }

    @Test
    fun servicePhoneChangesOnlyWithTheSentCode() {
        driver.tap("llShopInfo")
        driver.tap("llTel")
        driver.tap("btnMoify")
        // Ten digits, so the number check must refuse before the code is looked at.
        driver.type("etTel", "1390000123")
        driver.type("etAuthcode", "123456")
        driver.tap("vFunction")
        assertEquals("请输入有效手机号", ShadowToast.getTextOfLatestToast())
        driver.type("etTel", "13900001234")
        // The six-digit code is taken from the server's console line that tap returns.
        val code = Regex("SMS to 13900001234: (\\d{6})").find(driver.tap("btnSendCode"))!!.groupValues[1]
        // Any code but the sent one: 000000, or 111111 when the sent code is 000000.
        driver.type("etAuthcode", if (code == "000000") "111111" else "000000")
        driver.tap("vFunction")
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        driver.type("etAuthcode", code)
        driver.tap("vFunction")
        assertTrue(driver.current() is ActivityShopInfo)
        driver.has("tvTel [AppCompatTextView] \"13900001234\"")
    }

    @Test
    fun noticesAreAddedEditedAndRemoved() {
        driver.tap("llDpgl")
        driver.tap("llDpgg")
        driver.tap("btnPub")
        driver.tap("vFunction")
        assertEquals("请输入公告标题", ShadowToast.getTextOfLatestToast())
        driver.type("etTitle", "周末营业时间调整")
        driver.type("etContent", "周末营业至晚上十点。")
        driver.tap("vFunction")
        // The new notice becomes row 1, above the one already there.
        driver.has("#1", "周末营业时间调整", "元旦洗护八折")
        driver.tap("rvData", 1)
        driver.type("etContent", "周末营业至晚上十点半。")
        driver.tap("vFunction")
        driver.has("周末营业至晚上十点半。")
        driver.tap("rvData", 1)
        driver.tap("btnRemove")
        driver.tap("btnOk")
        assertTrue(driver.current() is ActivityShopNotice)
        assertFalse(driver.show().contains("周末营业时间调整"))
    }

    @Test
    fun noticesReloadedAfterTheSessionEndedElsewhereOpenLogin() {
        driver.tap("llDpgl")
        driver.tap("llDpgg")
        driver.tap("rvData", 1)
        // The token is changed under the app; reloading the notices on back must then lead to
        // ActivityLogin.
        token = "stale-$token"   // a login on another device ends this session
        driver.back()
        assertTrue(driver.current() is ActivityLogin)
    }

    @Test
    fun photosAreUploadedViewedAndDeleted() {
        driver.tap("llDpgl")
        driver.tap("llDpzp")
        // Counts ivImg views that end in a digit in the screen dump.
        val photos = { Regex("ivImg\\d").findAll(driver.show()).count() }   // the grid's visible photos
        assertEquals(4, photos())
        driver.tap("vFunction")
        driver.pick("stubs/server/files/photo3.png")
        assertEquals(5, photos())
        // The second llImg2 view must open the viewer at 5/5.
        driver.tap("llImg2", 2)
        driver.has("\"5/5\"")
        driver.tap("ivQd")
        driver.tap("tvDel")
        // Deleting the last photo moves the viewer to the new last one, 4/4, id 1004.
        driver.has("\"4/4\"")
        // Reads the id of the ViewPager's current page from the viewer's datas.
        val shown = { (driver.current() as ActivityShopViewImages).let { it.datas[it.findViewById<ViewPager>(R.id.vpData).currentItem].id } }
        assertEquals("1004", shown())
        driver.back()
        assertEquals(4, photos())
        driver.tap("llImg2", 1)
        driver.tap("ivQd")
        driver.tap("tvDel")
        // Deleting the second of four leaves 2/3, now showing 1003.
        driver.has("\"2/3\"")
        assertEquals("1003", shown())
        driver.back()
        // The grid's data keeps the remaining photos in their order.
        assertEquals(listOf("1001", "1003", "1004"), (driver.current() as ActivityShopImages).datas.map { it.id })
    }
}
