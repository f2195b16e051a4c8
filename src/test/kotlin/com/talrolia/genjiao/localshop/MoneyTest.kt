/*
 * Drives the financial screens of the seeded, logged-in shop: the overview, the paged ledger,
 * adding, editing and removing bank cards, and a withdrawal. Checks read the screen dump, the
 * front activity and the latest toast. The SMS code a card form needs is parsed from the text that
 * tapping btnSendCode returns. A stale global token checks that the ledger and card list send the
 * user to login.
 */
package com.talrolia.genjiao.localshop

import androidx.recyclerview.widget.RecyclerView
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.activity.account.ActivityLogin
import com.talrolia.genjiao.localshop.activity.financial.ActivityBalanceDetails
import com.talrolia.genjiao.localshop.activity.financial.ActivityBank
import com.talrolia.genjiao.localshop.activity.financial.ActivityFinancialManager
import com.talrolia.genjiao.localshop.activity.financial.ActivityWithdrawal
import com.talrolia.genjiao.localshop.activity.financial.ActivityWithdrawalResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.Driver

/** Balance and monthly bills, ledger, bank cards, withdrawal, through the real screens against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MoneyTest {
    private lateinit var driver: Driver

    @Before
    fun start() {
        driver = Driver()
        driver.logIn("13800000001")
    }

    @After
    fun stop() = driver.close()

    private fun toast(text: String) = assertEquals(text, ShadowToast.getTextOfLatestToast())
    /**
     * Takes the digits after "SMS to <number>: " in the text the tap returns. The !! throws if no
     * code was reported.
     */
    private fun code() = Regex("SMS to \\d+: (\\d+)").find(driver.tap("btnSendCode"))!!.groupValues[1]

    @Test
    fun overviewShowsBalanceCardAndMonthlyBillsAndOpensItsLinks() {
        driver.tap("llCwgl")
        driver.has("8650.00", "1200.00", "（尾号 4567）", "2026年12月", "1290.00", "2026年08月", "2790.00")
        driver.tap("tvbd")
        assertTrue(driver.current() is ActivityBalanceDetails)
        driver.back()
        driver.tap("llBank")
        assertTrue(driver.current() is ActivityBank)
        driver.back()
        driver.tap("btnWithdrawal")
        assertTrue(driver.current() is ActivityWithdrawal)
    }

    @Test
    fun ledgerPagesTenRowsAtATime() {
        driver.tap("llSzmx")
        val rows = driver.current()!!.findViewById<RecyclerView>(R.id.rvData).adapter!!
        assertEquals(10, rows.itemCount)
        driver.has("服务订单收入", "1420.00", "2026-12-16 19:30:00")
        // Tapping position 10 loads the next page: ten rows plus six more, sixteen in all.
        driver.tap("rvData", 10)
        assertEquals(16, rows.itemCount)
    }

    @Test
    fun removingTheOnlyCardEmptiesListAndBlocksWithdrawal() {
        driver.tap("btnQtx")
        driver.tap("llBank")
        // The seeded shop has one card, so removing it leaves both the empty list hint and the
        // overview's unbound label.
        driver.tap("ivRemove")
        driver.tap("tvDel")
        driver.has("暂无银行卡")
        driver.back()
        driver.has("未绑定提现银行卡")
        driver.tap("btnWithdrawal")
        toast("请先绑定提现银行卡")
        // Withdrawal is refused with a toast, and the overview stays in front.
        assertTrue(driver.current() is ActivityFinancialManager)
    }

    @Test
    fun addAndEditCardWithSmsCode() {
        driver.tap("llCw")
        driver.tap("llBank")
        driver.tap("btnAddBank")
        // Saving before an account type is picked is refused first.
        driver.tap("vFunction")
        toast("请选择账号类型")
        driver.tap("llOpenBank")
        // Row 5 of the bank list is the bank the saved card shows.
        driver.tap("lvItems", 5)
        driver.type("tvRealName", "王小明")
        driver.type("etCardNum", "6214830123456789")
        driver.type("etPhone", "13800000001")
        val code = code()
        // A wrong code is refused before the sent code is accepted.
        driver.type("etCode", "000000")
        driver.tap("vFunction")
        toast("验证码错误")
        driver.type("etCode", code)
        driver.tap("vFunction")
        assertTrue(driver.current() is ActivityBank)
        driver.has("招商银行", "6214830123456789", "中国工商银行杭州西湖支行")
        // Editing keeps the card's bank without picking it again.
        driver.tap("rvData", 2)
        driver.type("tvRealName", "王大明")
        // Each save needs its own code, so a new one is requested.
        driver.type("etCode", code())
        driver.tap("vFunction")
        assertTrue(driver.current() is ActivityBank)
        driver.has("王大明")
    }

    @Test
    fun withdrawalLowersBalanceAndAddsLedgerRow() {
        driver.tap("btnQtx")
        driver.tap("btnWithdrawal")
        // A lone dot counts as no amount.
        driver.type("etAmount", ".")
        driver.tap("btnOk")
        toast("请输入提现金额")
        // An amount above the 8650.00 balance is refused.
        driver.type("etAmount", "9000")
        driver.tap("btnOk")
        toast("提现金额不能大于余额")
        driver.type("etAmount", "650.5")
        driver.tap("btnOk")
        assertTrue(driver.current() is ActivityWithdrawalResult)
        // The result screen shows the amount as typed; 8650.00 minus 650.5 leaves 7999.50 on the
        // overview.
        driver.has("提现到 中国工商银行杭州西湖支行 （尾号 4567）", "650.5元")
        driver.back()
        driver.has("7999.50")
        driver.tap("tvbd")
        driver.has("-650.50")
        // After a relaunch the balance still reads 7999.50, so the lowered value was stored.
        driver.launch()
        driver.waitMs(1500)
        driver.has("7999.50")
    }

    @Test
    fun aSessionEndedElsewhereTakesLedgerAndCardListToLogin() {
        listOf("tvbd", "llBank").forEach {
            driver.tap("llCwgl")
            // Set after the overview has loaded, so only the tapped link's call is refused.
            // Logging in again restores a working token for the next link.
            token = "stale"
            driver.tap(it)
            assertTrue(driver.current() is ActivityLogin)
            driver.type("etUsername", "13800000001")
            driver.type("etPwd", "123456")
            driver.tap("btnLogin")
        }
    }
}
