/*
 * Covers the service management screen opened by llFwgl after login: lists by category tab, the
 * take-down, put-up and remove buttons behind a confirm dialog, and the add and edit form with its
 * specs, details and rules screens. Taps and typing go through the Driver, which settles the app
 * after each step, so every check sees the state after the server has replied. The form tests meet
 * the save checks one missing field at a time, in the order the form makes them.
 */
package com.talrolia.genjiao.localshop

import com.talrolia.genjiao.localshop.activity.shop.ActivityEditServiceInfo
import com.talrolia.genjiao.localshop.activity.shop.ActivityEditServiceRule
import com.talrolia.genjiao.localshop.activity.shop.ActivityEidtService
import com.talrolia.genjiao.localshop.activity.shop.ActivityServiceManager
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

/** Services for sale: list by category, take down / put up / remove, add and edit, through the real screens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ServicesTest {
    private lateinit var driver: Driver

    @Before
    fun start() {
        driver = Driver()
        driver.logIn("13800000001")
        driver.tap("llFwgl")
    }

    @After
    fun stop() = driver.close()

    private fun toast(text: String) = assertEquals(text, ShadowToast.getTextOfLatestToast())

    @Test
    fun eachCategoryShowsItsServices() {
        driver.has("洗澡", "疫苗", "中型犬精致洗澡", "猫咪洗护套餐", "98.00")
        // The fifth tab must list only its own services, its priced vaccine with the 强制下架 label
        // and not the bathing set of the first tab.
        driver.tap("flCategory", 5)
        val s = driver.show()
        assertTrue(s, s.contains("猫三联疫苗") && s.contains("强制下架") && s.contains("80.00"))
        assertFalse(s, s.contains("猫咪洗护套餐"))
    }

    @Test
    fun takeDownPutUpAndRemoveAskFirstAndStick() {
        // The first dialog is cancelled, so only the second tap on row 2, confirmed with OK, may
        // take the service down.
        driver.tap("btnUpperOrLower", 2)
        driver.tap("btnCancel")
        driver.tap("btnUpperOrLower", 2)
        driver.tap("btnOk")
        toast("下架成功")
        driver.tap("btnUpperOrLower", 1)
        driver.tap("btnOk")
        toast("上架成功")
        driver.tap("btnRemove", 1)
        driver.tap("btnOk")
        toast("删除成功")
        // Leaving and reopening reloads the list: row 1's service must now read 下架 with no row
        // marker # between name and label, and the removed service is gone.
        driver.back()
        driver.tap("llFwgl")
        val s = driver.show()
        assertTrue(s, Regex("中型犬精致洗澡[^#]*\"下架\"").containsMatchIn(s))
        assertFalse(s, s.contains("猫咪洗护套餐"))
    }

    @Test
    fun addThenEditServiceWithSpecsDescriptionAndRules() {
        driver.tap("vFunction")
        driver.tap("btnSave")
        toast("请选择图片")
        driver.tap("ivImg")
        driver.pick("stubs/server/files/photo1.png")
        driver.tap("btnSave")
        toast("请输入服务名称")
        driver.type("etServiceName", "猫咪去毛结")
        driver.tap("llServiceCategory")
        driver.tap("lvItems", 2)
        driver.tap("btnSave")
        toast("请输入价格")
        // Price 0 gets past the empty check and must fail the above-zero rule.
        driver.type("etPrice", "0")
        driver.type("etOldPrice", "80")
        driver.type("etStock", "15")
        driver.tap("btnSave")
        toast("价格必须大于0")
        driver.type("etPrice", "66")
        // llAddGg adds a spec row; tvSpecs holds its name and tvName its price, as the datas check
        // below shows.
        driver.tap("llAddGg")
        driver.type("tvSpecs", "三次卡")
        driver.type("tvName", "180")
        driver.tap("rbNum")
        driver.type("tvNum", "3")
        // The details screen takes a text and one picture, and vFunction brings them back to the
        // form.
        driver.tap("llFwxq")
        driver.type("etgzsm", "去除打结毛发")
        driver.tap("llAddImg")
        driver.pick("stubs/server/files/photo2.png")
        driver.tap("vFunction")
        driver.tap("llSygz")
        driver.type("etgzsm", "需提前预约")
        driver.tap("vFunction")
        driver.tap("btnSave")
        // btnSave keeps the service as a draft, found under tab 2 with the 草稿箱 label and price
        // 66.00.
        toast("已保存到草稿箱")
        assertTrue(driver.current() is ActivityServiceManager)
        driver.tap("flCategory", 2)
        driver.has("猫咪去毛结", "草稿箱", "66.00")
        driver.tap("btnEdit", 1)
        // Reopened for editing, stock, spec name, spec price as a double (180.0) and count must
        // come back, with the 抵扣 switch unchecked.
        driver.has("\"15\"", "抵扣\" unchecked", "三次卡", "\"180.0\"", "\"3\"")
        driver.tap("llFwxq")
        // Exactly one ivImg: the saved picture, shown once.
        assertEquals(1, Regex("ivImg").findAll(driver.show()).count())
        driver.has("去除打结毛发")
        driver.back()
        driver.tap("llSygz")
        driver.has("需提前预约")
        driver.back()
        driver.type("etPrice", "72")
        driver.tap("llAddGg")
        // The second spec row's fields are reached with index 2.
        driver.type("tvSpecs", "五次卡", 2)
        driver.type("tvName", "280", 2)
        // Both specs are kept in order, their prices parsed to doubles.
        assertEquals(listOf("三次卡" to 180.0, "五次卡" to 280.0), (driver.current() as ActivityEidtService).datas.map { it.spaceName to it.price })
        driver.tap("btnPub")
        // Publishing the edit sends it to review, so the list shows 审核中 with the new price.
        toast("修改成功，等待审核")
        driver.has("猫咪去毛结", "审核中", "72.00")
    }

    @Test
    fun formRefusesUnreadableNumbers() {
        driver.tap("vFunction")
        driver.tap("ivImg")
        driver.pick("stubs/server/files/photo1.png")
        driver.type("etServiceName", "猫咪去毛结")
        driver.tap("llServiceCategory")
        driver.tap("lvItems", 2)
        // A lone dot is not a number, so it counts as no price.
        driver.type("etPrice", ".")
        driver.type("etOldPrice", "80")
        driver.tap("btnSave")
        toast("请输入价格")
        driver.type("etPrice", "66")
        driver.tap("btnSave")
        // Stock was left empty, so it is the next refusal.
        toast("请输入库存")
        driver.tap("llAddGg")
        driver.type("tvName", ".")
        // An unreadable spec price is stored as 0.0.
        assertEquals(0.0, (driver.current() as ActivityEidtService).datas[0].price, 0.0)
    }

    @Test
    fun detailsAndRulesOpenedAgainHandTheirEditsBack() {
        driver.tap("vFunction")
        driver.tap("llFwxq")
        driver.type("etgzsm", "去除打结毛发")
        (driver.current() as ActivityEditServiceInfo).skinActivity(0); driver.settle()
        // After skinActivity(0) and a settle, the typed text must still be on the screen.
        driver.has("去除打结毛发")
        driver.type("etgzsm", "去除打结毛发并梳理")
        driver.tap("vFunction")
        // Reached through llFwxq a second time, the details must show the second text.
        driver.has("服务详情", "去除打结毛发并梳理")
        driver.back()
        driver.tap("llSygz")
        (driver.current() as ActivityEditServiceRule).skinActivity(0); driver.settle()
        driver.type("etgzsm", "需提前预约")
        driver.tap("vFunction")
        driver.has("使用规则", "需提前预约")
    }
}
