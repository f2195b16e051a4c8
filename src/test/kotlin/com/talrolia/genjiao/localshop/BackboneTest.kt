/*
 * Checks the main path through the real screens: the splash leads to login, a login leads home or
 * to the settle page, and a dead session leads back to login. Each test gets a fresh Driver, which
 * @After closes. logIn waits out the splash and then types the phone and password.
 */
package com.talrolia.genjiao.localshop

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.talrolia.common.base.EventBusModel
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.activity.ActivityWebView
import com.talrolia.genjiao.localshop.activity.account.ActivityLogin
import org.greenrobot.eventbus.EventBus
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

/** Splash, log in and the home tabs, driven through the real screens against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BackboneTest {
    private lateinit var driver: Driver

    @Before
    fun start() {
        driver = Driver()
    }

    @After
    fun stop() = driver.close()

    /**
     * The password defaults to the seeded account's password.
     */
    private fun logIn(phone: String, pwd: String = "123456") {
        driver.waitMs(1500)
        driver.type("etUsername", phone)
        driver.type("etPwd", pwd)
        driver.tap("btnLogin")
    }

    @Test
    fun splashLeadsToLoginThenStraightToHomeOnceLoggedIn() {
        driver.waitMs(1500)
        assertTrue(driver.current() is ActivityLogin)
        logIn("13800000001")
        assertTrue(driver.current() is MainActivity)
        // A relaunch after login skips the login screen because the stored token is kept.
        driver.launch()
        driver.waitMs(1500)
        assertTrue(driver.current() is MainActivity)
    }

    @Test
    fun seedMerchantSeesShopFromServer() {
        logIn("13800000001")
        val screen = driver.show()
        assertTrue(screen, screen.contains("汪汪宠物店"))
        // The shop name and the amount both come from the server's reply.
        assertTrue(screen, screen.contains("8650.00"))
    }

    @Test
    fun wrongPasswordAndEmptyPhoneStayOnLogin() {
        logIn("13800000001", "654321")
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertTrue(driver.current() is ActivityLogin)
        driver.type("etUsername", "")
        driver.tap("btnLogin")
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun uncertifiedAccountOpensSettlePageWithItsToken() {
        logIn("13800000002")
        assertTrue(driver.current() is ActivityWebView)
        assertTrue(Regex("web: \\S+/#/ChooseAddre/\\w+/2").containsMatchIn(driver.show()))
        // An uncertified login opens the settle page but does not keep a token in the app.
        assertEquals("", token)
    }

    @Test
    fun eachHomeTabShowsItsPage() {
        logIn("13800000001")
        val main = driver.current() as MainActivity
        val pager = main.findViewById<ViewPager>(R.id.vpMain)
        // The tabs are listed in pager order, so each tab's position in the list is the page index
        // it should select.
        listOf("llTabShop", "llTabOrder", "llTabService", "llTabMessage").forEachIndexed { index, tab ->
            driver.tap(tab)
            assertEquals(index, pager.currentItem)
            // The view id is looked up from the tab's name.
            assertTrue(main.findViewById<TextView>(main.resources.getIdentifier(tab, "id", main.packageName)).isSelected)
        }
        assertTrue(driver.show().contains("tvActivity").not() || pager.currentItem == 3)
    }

    @Test
    fun sessionTakenElsewhereSendsBackToLogin() {
        logIn("13800000001")
        val first = token
        driver.launch()
        driver.waitMs(1500)
        // A second login on another device ends this one's token at the server.
        token = "stale-$first"
        // This event makes the app reload shop data. The call fails with the bad token, and the
        // app then clears the token and opens login.
        EventBus.getDefault().post(EventBusModel(1000, "店铺基本更新"))
        // settle runs the pending main-thread work before the checks.
        driver.settle()
        assertTrue(driver.current() is ActivityLogin)
        assertEquals("", token)
    }
}
