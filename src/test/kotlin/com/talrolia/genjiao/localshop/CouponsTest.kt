/*
 * Drives the coupon list and the coupon form for the seeded shop. Each test fixes the app's today
 * through a system property before building the Driver, logs in, opens coupon management and
 * clears the property at the end. names reads the list activity's data directly, in shown order.
 * saveSays taps save and checks the toast, so the form checks are walked through one error at a
 * time in the order the form tests them.
 */
package com.talrolia.genjiao.localshop

import android.widget.TextView
import com.talrolia.genjiao.localshop.activity.shop.ActivityActivityManager
import com.talrolia.genjiao.localshop.activity.shop.ActivityEditActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import start.Driver

/** Coupons (活动): the list by state, and the form that creates and edits one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // as the start runs the app (the date picker's month names)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CouponsTest {
    private lateinit var driver: Driver

    @Before
    fun start() {
        // The seed's coupon dates are set around this day.
        System.setProperty("shop.today", "2026-12-17")
        driver = Driver()
        driver.logIn("13800000001")
        driver.tap("llHdgl")
    }

    @After
    fun stop() {
        driver.close()
        // The property is cleared after close so it cannot leak into other test classes.
        System.clearProperty("shop.today")
    }

    private fun names() = (driver.current() as ActivityActivityManager).datas.map { it.name }
    /**
     * The !! fails the test when no activity is showing.
     */
    private fun text(id: Int) = driver.current()!!.findViewById<TextView>(id).text.toString()
    private fun saveSays(msg: String) {
        driver.tap("vFunction")
        assertEquals(msg, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun eachTabListsTheShopsCouponsInThatState() {
        // The first tab lists all six seeded coupons, and the other two tabs each list a subset in
        // the same order.
        assertEquals(listOf("圣诞美容满300减50", "洗澡满200减30", "新客满100减10", "双十一满150减20", "寄养满500减80", "国庆满99减9"), names())
        driver.tap("llDaiHuiFu")
        assertEquals(listOf("洗澡满200减30", "新客满100减10"), names())
        driver.tap("llHuiFu")
        assertEquals(listOf("双十一满150减20", "寄养满500减80", "国庆满99减9"), names())
        assertTrue(driver.show().contains("tvCouponNum [AppCompatTextView] \"500张\""))
    }

    @Test
    fun newCouponIsCheckedSavedListedAndEdited() {
        driver.tap("btnPub")
        saveSays("优惠券名称不能为空")
        driver.type("tvName", "周末洗澡满120减15")
        saveSays("请输入满金额")
        // A lone "." counts as no amount, so the toast about the missing threshold amount comes
        // back even after the discount is filled in.
        driver.type("etmMax", ".")
        driver.type("etmMin", "15")
        saveSays("请输入满金额")
        // A threshold of 12 below the 15 discount is refused. 120 then passes that check.
        driver.type("etmMax", "12")
        saveSays("优惠金额不能大于满减金额")
        driver.type("etmMax", "120")
        saveSays("请选择发放日期")
        // Both pickers are accepted at their default date, so start and end come out equal later.
        driver.tap("llStartTime")
        driver.tap("btnOk")
        driver.tap("rbNum")
        driver.type("etNum", "50")
        // A fixed period needs an end date before the coupon can be saved.
        driver.tap("rbGdtime")
        saveSays("请选择结束日期")
        driver.tap("llEndTime")
        driver.tap("btnOk")
        saveSays("发布成功")
        assertEquals("周末洗澡满120减15", names()[0])

        // List position 1 opens the first coupon, the one just created.
        driver.tap("rvData", 1)
        assertTrue(driver.current() is ActivityEditActivity)
        val shown = driver.show()
        listOf("etmMax [AppCompatEditText] \"120\"", "etmMin [AppCompatEditText] \"15\"", "etNum [AppCompatEditText] \"50\"",
            "rbGdtime [AppCompatRadioButton] \"固定时间\" checked").forEach { assertTrue(shown, shown.contains(it)) }
        assertEquals(text(R.id.tvStartTime), text(R.id.tvEndtime))
        driver.type("etmMin", "20")
        // The form is switched to the other validity option before the edit is saved.
        driver.tap("rbQcqtime")
        saveSays("修改成功")
        // The edited coupon now heads the second tab's list.
        driver.tap("llDaiHuiFu")
        assertEquals("周末洗澡满120减15", names()[0])
        driver.tap("rvData", 1)
        assertTrue(driver.show().contains("etmMin [AppCompatEditText] \"20\""))
    }

    @Test
    fun pickedServicesAndTypedDateAreSavedAndShownAgain() {
        driver.tap("btnPub")
        driver.type("tvName", "精致洗澡满100减10")
        driver.type("etmMax", "100")
        driver.type("etmMin", "10")
        driver.tap("llStartTime")
        // The last argument picks which number picker gets the text: the third takes the year, the
        // first the month and the second the day.
        driver.type("numberpicker_input", "2027", 3)
        driver.type("numberpicker_input", "Feb", 1)
        driver.type("numberpicker_input", "15", 2)
        driver.tap("btnOk")
        driver.tap("rbZdActivity")
        driver.tap("rbTypeService")
        driver.tap("llSelectedGoods")
        driver.tap("rvData", 1)
        driver.tap("rvData", 2)
        driver.tap("flCategory", 2)
        driver.tap("flCategory", 1)
        // Confirming the service choice shows the picked names, joined by a comma, on the form.
        driver.tap("vFunction")
        assertEquals("中型犬精致洗澡,猫咪洗护套餐", text(R.id.tvGoodsName))
        saveSays("发布成功")
        driver.tap("rvData", 1)
        // The ids are kept as 4002 then 4001, and the typed date comes back as yyyy-MM-dd.
        assertEquals(listOf("4002", "4001"), (driver.current() as ActivityEditActivity).goodsIds)
        assertEquals("2027-02-15", text(R.id.tvStartTime))
    }
}
