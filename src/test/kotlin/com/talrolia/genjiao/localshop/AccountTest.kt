/*
 * Drives the account screens end to end through Driver and checks the screen dump, toasts, the
 * stored token and the server's answers. Each test starts from a fresh Driver, which @After
 * closes. Most tests wait out the splash, accept the agreement dialog and log in with the same
 * seeded phone before they act. SMS codes are read from the text a tap returns, and server-side
 * changes are made with direct HTTP posts.
 */
package com.talrolia.genjiao.localshop

import android.Manifest
import android.view.KeyEvent
import com.talrolia.common.utils.isFirst
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.activity.ActivityWebView
import com.talrolia.genjiao.localshop.activity.account.ActivityFeedback
import com.talrolia.genjiao.localshop.activity.account.ActivityLogin
import com.talrolia.genjiao.localshop.activity.account.ActivityReplacePhone
import com.talrolia.genjiao.localshop.activity.account.ActivitySetting
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.Driver
import java.net.HttpURLConnection
import java.net.URL

/** Sign-up, agreement, web pages, settings, log out, bound phone, feedback, push switches, re-login. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AccountTest {
    private lateinit var driver: Driver

    @Before
    fun start() {
        driver = Driver()
    }

    @After
    fun stop() = driver.close()

    /**
     * Only the most recent toast is checked, so each assertion must directly follow the action
     * that raises it.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * The code is read from the tap's returned output. For example, "SMS to 13912345678: 482913"
     * gives "482913". If no SMS line is there, the !! fails the test.
     */
    private fun code(out: String) = Regex("SMS to \\d+: (\\d+)").find(out)!!.groupValues[1]
    /**
     * The screen dump's first line holds the activity and its title.
     */
    private fun title() = driver.show().lineSequence().first()

    /** Another device's call to the server stand-in. */
    private fun post(path: String, json: String) = (URL("http://127.0.0.1:${driver.port}$path").openConnection() as HttpURLConnection).run {
        // The request is sent when the output stream is written, and reading the input stream
        // returns the reply body as UTF-8 text.
        requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
        outputStream.write(json.toByteArray()); inputStream.readBytes().toString(Charsets.UTF_8)
    }

    /**
     * The wait lets the splash pass, and btnOk accepts the agreement dialog before login.
     */
    private fun logInToSettings() {
        driver.waitMs(1500)
        driver.tap("btnOk")
        driver.type("etUsername", "13800000001")
        driver.type("etPwd", "123456")
        driver.tap("btnLogin")
        driver.waitMs(1500)
        driver.tap("ivSetting")
    }

    @Test
    fun signUpWithSmsCodeOpensSettlePage() {
        driver.waitMs(1500)
        driver.tap("btnOk")
        driver.tap("llOpenShop")
        driver.type("etUsername", "13912345678")
        val code = code(driver.tap("btnSendCode"))
        // The countdown ticks on RxJava's own thread: let its first tick reach the main thread.
        val ticking = Regex("btnSendCode \\[AppCompatButton] \"\\d+s后重发\" disabled")
        // The check polls up to 40 times at 25 ms each, about one second in all, for a disabled
        // button that shows the countdown.
        assertTrue((1..40).any { Thread.sleep(25); driver.settle(); ticking.containsMatchIn(driver.show()) })
        // Both a wrong code and mismatched passwords are entered, so the first toast shows that
        // the password match is checked before the code.
        listOf("etAuthcode" to "000000", "etPwd" to "abc123", "etPwd2" to "abc124").forEach { driver.type(it.first, it.second) }
        driver.tap("btnNext")
        assertEquals("两次密码不一致", toast())
        driver.type("etPwd2", "abc123")
        driver.tap("btnNext")
        assertEquals("验证码错误", toast())
        driver.type("etAuthcode", code)
        driver.tap("btnNext")
        assertTrue(driver.current() is ActivityWebView)
        // The settle page URL carries a 32-character token and ends in /2.
        assertTrue(Regex("\"商家入驻\"[\\s\\S]*web: https://\\S+/#/ChooseAddre/\\w{32}/2").containsMatchIn(driver.show()))
    }

    @Test
    fun agreementAsksPermissionsAndShowsUntilAccepted() {
        // Camera permission is denied, so the permission request made on cancel is recorded as
        // denied.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        driver.waitMs(1500)
        assertTrue(driver.tap("btnCancle").contains("(permissions asked: CAMERA denied"))
        // After a cancel the relaunched app shows the agreement dialog again.
        driver.launch()
        driver.waitMs(1500)
        assertTrue(driver.show().contains("dialog: MemberXieyiDialog"))
        driver.tap("btnOk")
        // Accepting the agreement clears the first-run flag, so the next launch goes straight to
        // login without a dialog.
        assertFalse(isFirst())
        driver.launch()
        driver.waitMs(1500)
        assertTrue(driver.current() is ActivityLogin)
        assertFalse(driver.show().contains("dialog:"))
    }

    @Test
    fun webPagesShowTitleAndUrlWithToken() {
        driver.waitMs(1500)
        driver.tap("btnOk")
        driver.tap("tvwt")
        // The whole dump must match, so the page shows only its title and this URL.
        assertTrue(driver.show().matches(Regex("ActivityWebView \"登录遇到问题\"[\\s\\S]*web: https://shop.example/#/Article/1105/2\\s*")))
        driver.back()
        driver.type("etUsername", "13800000001")
        driver.type("etPwd", "123456")
        driver.tap("btnLogin")
        driver.waitMs(1500)
        driver.tap("ivSetting")
        driver.tap("llPtfw")
        // The support page URL carries the logged-in shop's visitor id, name and avatar.
        assertTrue(driver.show().contains("&visitorid=2001&visitorname=汪汪宠物店&avatar=http"))
        driver.back()
        driver.tap("llAccountSecurity")
        driver.tap("llShopAuth")
        // The certification URL carries the current token.
        assertTrue(driver.show().contains("\"商家认证\"") && driver.show().contains("/#/Status/$token/2"))
    }

    @Test
    fun loginScreenLeavesVolumeKeysToTheSystem() {
        driver.waitMs(1500)
        val key = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)
        // Returning false means the login screen leaves the volume key unhandled.
        assertFalse((driver.current() as ActivityLogin).onKeyDown(key.keyCode, key))
    }

    @Test
    fun settingsRowsOpenTheirScreens() {
        logInToSettings()
        mapOf("llAccountSecurity" to "账号与安全", "llMessage" to "消息推送", "llPtfw" to "平台客服", "llBzkf" to "意见反馈",
            "llGyWm" to "关于我们", "llRzxy" to "入驻协议", "llYszc" to "隐私政策").forEach { (row, name) ->
            driver.tap(row)
            // The title is passed as the failure message, so a wrong page shows up in the report.
            assertTrue(title(), title().endsWith("\"$name\""))
            driver.back()
        }
        // Every back returned to the settings screen.
        assertTrue(driver.current() is ActivitySetting)
    }

    @Test
    fun logOutForgetsTokenAndShowsLogin() {
        logInToSettings()
        val old = token
        driver.tap("btnExit")
        driver.tap("btnOk")
        assertTrue(driver.current() is ActivityLogin)
        assertEquals("", token)
        // The server also refuses the old token, so logging out ended the session at the server as
        // well as in the app.
        assertTrue(post("/manage/shopInfo", "{\"token\":\"$old\"}").contains("请登录"))
        driver.launch()
        driver.waitMs(1500)
        assertTrue(driver.current() is ActivityLogin)
    }

    @Test
    fun loginElsewhereForcesReLogin() {
        logInToSettings()
        driver.tap("llMessage")
        // A login from elsewhere gives out a new token. The switch tap that follows makes a server
        // call with the old one, which forces the return to login.
        post("/account/login", "{\"phone\":\"13800000001\",\"pwd\":\"123456\"}")
        driver.tap("sNewOrder")
        assertTrue(driver.current() is ActivityLogin)
        assertEquals("", token)
    }

    @Test
    fun boundPhoneIsShown() {
        logInToSettings()
        driver.tap("llAccountSecurity")
        driver.tap("llBindingPhone")
        assertTrue(driver.show().contains("您当前绑定的手机号码为 +86 13800000001"))
    }

    @Test
    fun boundPhoneChangedWithSmsCode() {
        logInToSettings()
        driver.tap("llAccountSecurity")
        driver.tap("llBindingPhone")
        driver.tap("btnOk")
        driver.type("etPhone", "13700001111")
        driver.tap("btnNext")
        val code = code(driver.tap("btnSendCode"))
        assertTrue(driver.show().contains("tvPhone [AppCompatTextView] \"+86 13700001111\""))
        driver.type("etNum", "000000")
        driver.tap("btnOk")
        assertEquals("验证码错误", toast())
        driver.type("etNum", code)
        // The sixth digit box shows the sixth character of the code.
        assertTrue(driver.show().contains("tvNum6 [AppCompatTextView] \"${code[5]}\""))
        driver.tap("btnOk")
        assertEquals("绑定成功", toast())
        assertTrue(driver.current() is ActivityReplacePhone)
        // Two backs lead to the account security screen, and reopening the phone page shows the
        // phone stored after the change.
        driver.back()
        driver.back()
        driver.tap("llBindingPhone")
        assertTrue(driver.show().contains("+86 13700001111"))
    }

    @Test
    fun feedbackIsSentAndEmptyRefused() {
        logInToSettings()
        driver.tap("llBzkf")
        driver.tap("btnSubmit")
        // Empty feedback is refused and the screen stays open. A successful submit returns to
        // settings.
        assertEquals("请输入要反馈的内容", toast())
        assertTrue(driver.current() is ActivityFeedback)
        driver.type("etContent", "希望增加夜间订单提醒")
        driver.tap("btnSubmit")
        assertEquals("提交成功", toast())
        assertTrue(driver.current() is ActivitySetting)
    }

    @Test
    fun pushSwitchesKeptByServer() {
        logInToSettings()
        driver.tap("llMessage")
        driver.tap("sCancleOrder")
        // The relaunch reloads the switches from the server, so the tapped one comes back
        // unchecked and the untouched one checked.
        driver.launch()
        driver.waitMs(1500)
        driver.tap("ivSetting")
        driver.tap("llMessage")
        val s = driver.show()
        assertTrue(s, s.contains("sNewOrder [Switch] \"\" checked") && s.contains("sCancleOrder [Switch] \"\" unchecked"))
    }
}
