/*
 * Opens 交易设置 through the shop hub before each test and checks its four sub-screens: return
 * addresses, self-pickup, long-distance and same-city delivery. Each test fills a form, saves with
 * btnSave or vFunction and reads the refusal toasts in the order the form checks its fields. It
 * then reopens the sub-screen to see the saved values. toast returns the latest toast text and
 * does not check that a new one appeared.
 */
package com.talrolia.genjiao.localshop

import android.widget.TextView
import com.talrolia.genjiao.localshop.activity.shop.ActivityReturnAddress
import com.talrolia.genjiao.localshop.activity.shop.ActivityTradeSetting
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.Driver

/** Trade settings (店铺管理 → 交易设置): return addresses, self-pickup, long-distance and same-city delivery. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TradeSettingsTest {
    private lateinit var driver: Driver

    @Before
    fun start() {
        driver = Driver()
        driver.logIn("13800000001")
        driver.tap("llDpgl")
        driver.tap("llJysz")
    }

    @After
    fun stop() = driver.close()

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun returnAddressAddedWithRegionThenRemoved() {
        driver.tap("llThdzsz")
        driver.tap("btnAdd")
        driver.tap("btnSave")
        assertEquals("收货人不能为空", toast())
        driver.type("etName", "赵小红")
        driver.tap("btnSave")
        assertEquals("电话不能为空", toast())
        // Seven digits get past the empty check; the number check must refuse only after region
        // and street are filled.
        driver.type("etPhone", "1370000")
        driver.tap("llAddress")
        // Province 2, city 1 and area 2 must give 浙江省杭州市上城区, as the list row checks below.
        driver.tap("lvProvince", 2)
        driver.tap("lvCity", 1)
        driver.tap("lvArea", 2)
        driver.type("etAddress", "庆春路12号")
        driver.tap("btnSave")
        assertEquals("请输入有效手机号", toast())
        driver.type("etPhone", "13700001111")
        driver.tap("syjpssj")
        driver.tap("vFunction")
        assertTrue(driver.current() is ActivityReturnAddress)
        // show indents by depth: the list row marker #1, then its fields one level deeper.
        assertTrue(driver.show().contains("#1\n    tvName [AppCompatTextView] \"赵小红\"\n    tvAddress [AppCompatTextView] \"浙江省杭州市上城区庆春路12号\""))
        driver.tap("ivEdit", 1)
        driver.tap("btnRemove")
        driver.tap("btnOk")
        assertEquals("删除成功", toast())
        assertFalse(driver.show().contains("赵小红"))
    }

    @Test
    fun selfPickupSavedAndShownAgain() {
        driver.tap("llDdzt")
        // The name is cleared so the combined refusal appears.
        driver.type("etName", "")
        driver.tap("vFunction")
        assertEquals("请填写自提联系人、电话和地址", toast())
        driver.type("etName", "陈店长")
        driver.tap("llAddress")
        driver.tap("lvProvince", 1)
        driver.tap("lvCity", 2)
        driver.tap("lvArea", 1)
        driver.tap("llDate")
        // Among the views named numberpicker_input, the first holds the start hour.
        driver.type("numberpicker_input", "10", 1)   // the first picker's hour
        driver.tap("btnOk")
        // tvName7 is tapped once; reopened, tvName6 must be selected, tvName7 not, and their text
        // colours must differ.
        driver.tap("tvName7")
        driver.tap("vFunction")
        assertEquals("保存成功", toast())
        driver.tap("llDdzt")
        val screen = driver.show()
        assertTrue(screen, screen.contains("\"陈店长\"") && screen.contains("\"广东省-深圳市-南山区\"") &&
            screen.contains("\"10:00-21:00\""))
        val act = driver.current()!!
        assertTrue(act.findViewById<android.view.View>(R.id.tvName6).isSelected)
        assertFalse(act.findViewById<android.view.View>(R.id.tvName7).isSelected)
        assertNotEquals(act.findViewById<TextView>(R.id.tvName6).currentTextColor, act.findViewById<TextView>(R.id.tvName7).currentTextColor)
    }

    @Test
    fun longDistanceFeesSavedAndRefusedBelowZero() {
        driver.tap("llYdfh")
        driver.tap("sAutoOrder")
        driver.type("etAraPrice", "65.5")
        // A negative fee must be refused before anything is saved.
        driver.type("etCardPrice", "-3")
        driver.tap("vFunction")
        assertEquals("运费不能小于0", toast())
        driver.type("etCardPrice", "25")
        driver.tap("vFunction")
        driver.tap("llYdfh")
        val screen = driver.show()
        // Fees come back as doubles, so 25 shows as 25.0, with both switches checked.
        assertTrue(screen, screen.contains("sAutoOrder [Switch] \"空运\" checked\netAraPrice [AppCompatEditText] \"65.5\"\n" +
            "sAutoOrder2 [Switch] \"汽运\" checked\netCardPrice [AppCompatEditText] \"25.0\""))
    }

    @Test
    fun sameCitySavedReturns2000AndShownAgain() {
        driver.tap("llTcps")
        val screen = driver.current()!!
        driver.tap("sAutoOrder")
        driver.type("etPrice", "8")
        driver.type("etPrice2", "50")
        driver.tap("vFunction")
        // The screen object is taken before saving, so its result code 2000 can be read after it
        // has finished.
        assertEquals(2000, shadowOf(screen).resultCode)
        assertTrue(driver.current() is ActivityTradeSetting)
        driver.tap("llTcps")
        val again = driver.show()
        // Reopened, the switch tapped once reads unchecked.
        assertTrue(again, again.contains("sAutoOrder [Switch] \"\" unchecked") &&
            again.contains("etPrice [AppCompatEditText] \"8.0\"") && again.contains("etPrice2 [AppCompatEditText] \"50.0\""))
    }

    @Test
    fun deliveryFeesThatAreNoNumberAreRefused() {
        driver.tap("llTcps")
        // A lone dot is not a number, so it counts as no fee.
        driver.type("etPrice", ".")
        driver.tap("vFunction")
        assertEquals("请输入配送费", toast())
        driver.back()
        driver.tap("llYdfh")
        driver.type("etCardPrice", ".")
        driver.tap("vFunction")
        assertEquals("请输入汽运运费", toast())
    }
}
