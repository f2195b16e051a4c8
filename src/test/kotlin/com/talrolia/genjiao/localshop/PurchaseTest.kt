/*
 * Drives the stock-purchase screens through a Driver against the shop server it starts, logging in
 * and tapping llCggl before each test. Each test picks quantities with the ivAdd and ivCut buttons
 * of given rows and moves on with btnJs to the order form. It then checks totals, the delivery
 * address list, the placed order's row in the history and the links the screen opens. Every test
 * gets a fresh Driver in start and closes it in stop, which stops the server and restores
 * System.out.
 */
package com.talrolia.genjiao.localshop

import com.talrolia.genjiao.localshop.activity.purchase.ActivityPurchaseFillinOrder
import com.talrolia.genjiao.localshop.activity.purchase.ActivityPurchaseLog
import com.talrolia.genjiao.localshop.activity.purchase.ActivityPurchaseManager
import com.talrolia.genjiao.localshop.activity.purchase.ActivityPurchaseOrderInfo
import com.talrolia.genjiao.localshop.activity.shop.ActivityReturnEditAddress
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

/** Buying stock: goods, order form, delivery address, history, through the real screens against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PurchaseTest {
    private lateinit var driver: Driver

    @Before
    fun start() {
        driver = Driver()
        driver.logIn("13800000001")
        driver.tap("llCggl")
    }

    @After
    fun stop() = driver.close()

    /**
     * Reads the latest toast of the whole test, so a step that shows no toast leaves the previous
     * text to compare.
     */
    private fun toast(text: String) = assertEquals(text, ShadowToast.getTextOfLatestToast())
    /**
     * Each pair is an id and a 1-based index among the visible views with that id, or a row number
     * when the id names a list; taps run in order and each ends with a settle.
     */
    private fun tap(vararg taps: Pair<String, Int>) = taps.forEach { driver.tap(it.first, it.second) }

    @Test
    fun pickedQuantitiesGoToTheOrderFormAndTheLinksOpen() {
        driver.has("皇家成犬粮 10kg", "329.0", "犬用体内外驱虫药 3粒装")
        driver.tap("btnJs")
        toast("请添加要采购的商品")
        // Row 1 is added twice and row 3 once, then row 3 is cut twice, so row 3 must stay at zero
        // and drop out of the form: 658.0 is 2 × 329.0.
        tap("ivAdd" to 1, "ivAdd" to 1, "ivAdd" to 3, "ivCut" to 3, "ivCut" to 3)
        driver.tap("btnJs")
        assertTrue(driver.current() is ActivityPurchaseFillinOrder)
        driver.has("皇家成犬粮 10kg", "x2", "去支付 ￥658.0")
        assertFalse(driver.show().contains("膨润土猫砂"))
        driver.back()
        driver.tap("llTel")
        // show prints each WebView URL as a web: line; here only an https link ending in a
        // visitorid parameter is required.
        assertTrue(driver.show().contains(Regex("web: https://\\S+visitorid=\\w+")))
        driver.back()
        driver.tap("vFunction")
        assertTrue(driver.current() is ActivityPurchaseLog)
    }

    @Test
    fun fractionalPricesAddUpExactlyAndTheChatLinkCarriesNoToken() {
        // Three of row 3 must total exactly 119.7; show quotes each text, so the quotes match only
        // a view whose whole text is that value.
        tap("ivAdd" to 3, "ivAdd" to 3, "ivAdd" to 3, "btnJs" to 1)
        driver.has("\"119.7\"", "\"去支付 ￥119.7\"")
        driver.back()
        driver.tap("llTel")
        // visitorid=2001 must follow another parameter, with nothing word-like right after it.
        assertTrue(driver.show().contains(Regex("web: https://\\S+&visitorid=2001\\b")))
    }

    @Test
    fun anOrderPaidByWeChatIsRecordedUnpaid() {
        tap("ivAdd" to 1, "ivAdd" to 3, "ivAdd" to 3)
        driver.tap("btnJs")
        // 408.8 is 329.0 plus two of row 3 at 39.9 each (119.7 / 3).
        driver.has("王建国(13800000001)", "去支付 ￥408.8")
        tap("llFp" to 1, "lvItems" to 1, "llPays" to 1, "llWxPay" to 1)
        driver.type("etNote", "周五前送到")
        driver.has("开具发票", "微信支付")
        driver.tap("tvQzf")
        toast("下单成功，订单待支付")
        assertTrue(driver.current() is ActivityPurchaseManager)
        driver.tap("vFunction")
        val row = (driver.current() as ActivityPurchaseLog).datas[0]
        // The newest order is expected first in the history's datas, with state 1, payflag 2, the
        // total 408.8 and the names joined with 、 in picking order.
        assertEquals(listOf(1, 2, 408.8, "皇家成犬粮 10kg、膨润土猫砂 10L"), listOf(row.state, row.payflag, row.cost, row.goodsNames))
        driver.has("待支付")
    }

    @Test
    fun theDeliveryAddressIsPickedFromTheListWhoseRowsOpenTheEditor() {
        tap("ivAdd" to 2, "btnJs" to 1, "llAddress" to 1)
        driver.has("王建国", "浙江省杭州市上城区解放路58号仓库2楼")
        // Row 2's edit button opens the editor instead of choosing that address.
        driver.tap("ivEdit", 2)
        assertTrue(driver.current() is ActivityReturnEditAddress)
        driver.has("李敏", "13912345678")
        driver.back()
        // Tapping row 2 itself chooses it and returns to the order form, which must now show that
        // name and phone.
        driver.tap("rvData", 2)
        assertTrue(driver.current() is ActivityPurchaseFillinOrder)
        driver.has("李敏(13912345678)", "上城区解放路58号仓库2楼")
    }

    @Test
    fun anAddressRemovedMeanwhileIsRefusedAndTheFormStays() {
        tap("ivAdd" to 2, "btnJs" to 1, "llAddress" to 1, "rvData" to 2)
        // The address the form holds is deleted in its editor, so placing the order must be
        // refused with a toast and the form must stay open.
        tap("llAddress" to 1, "ivEdit" to 2, "btnRemove" to 1, "btnOk" to 1)
        assertFalse(driver.show().contains("李敏"))
        driver.back()
        driver.tap("tvQzf")
        toast("收货地址不存在，请重新选择")
        assertTrue(driver.current() is ActivityPurchaseFillinOrder)
    }

    @Test
    fun historyShowsEachStateAndARowOpensItsOrder() {
        driver.tap("vFunction")
        driver.has("CG202612101645335003", "待审核", "已完成", "宠物沐浴露 500ml、犬用体内外驱虫药 3粒装", "525.0")
        driver.tap("rvData", 2)
        // The orderId extra is read from the intent the Driver passed through a Parcel copy.
        assertEquals("5002", (driver.current() as ActivityPurchaseOrderInfo).intent.getStringExtra("orderId"))
        driver.has("采购详情")
    }
}
