/*
 * Tests the scan screen by feeding the open camera generated QR images through Driver.scan, which
 * turns each image into a grey preview frame and runs the decode looper. qr builds the images, and
 * Probe records the EventBus actions posted while one scan runs. The single test goes in order
 * through the torch, a card consumed once, the same card refused, a card of another shop refused,
 * a link opened, and an empty code.
 */
package com.talrolia.genjiao.localshop

import android.hardware.Camera
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.Encoder
import com.talrolia.common.base.EventBusModel
import com.talrolia.genjiao.localshop.activity.ActivityScan
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.Driver
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The scan screen: the camera's frames decoded into a member card to consume, a link to open, or nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ScanTest {
    private lateinit var driver: Driver

    @Before
    fun start() {
        driver = Driver()
        driver.logIn("13800000001")
    }

    @After
    fun stop() = driver.close()

    /** A QR code of [text] as a PNG (4 px a module, 4 modules of margin). */
    private fun qr(text: String): String {
        // Low error correction keeps the matrix small; its width and height count modules.
        val m = Encoder.encode(text, ErrorCorrectionLevel.L).matrix
        // A 21-module code gives (21 + 8) × 4 = 116 pixels a side.
        val n = (m.width + 8) * 4
        val img = BufferedImage(n, n, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until n) for (x in 0 until n) {
            // Pixel x = 20 maps to module 20 / 4 − 4 = 1; the first 16 pixels map below zero and
            // stay white as the margin.
            val (mx, my) = x / 4 - 4 to y / 4 - 4
            img.setRGB(x, y, if (mx in 0 until m.width && my in 0 until m.height && m[mx, my].toInt() == 1) 0 else 0xFFFFFF)
        }
        // scan reads the image by path, so it is written to a temp file that is removed when the
        // JVM exits.
        return File.createTempFile("scan", ".png").also { ImageIO.write(img, "png", it); it.deleteOnExit() }.path
    }

    class Probe {
        val seen = mutableListOf<Int>()
        /**
         * It is registered just before a scan and unregistered just after, so only that scan's
         * actions are recorded.
         */
        @Subscribe fun on(msg: EventBusModel) { seen += msg.action }
    }

    @Suppress("DEPRECATION")
    @Test
    fun scanConsumesCardOnceOpensLinksAndToggleTorch() {
        driver.tap("tvSys")
        val scan = driver.current() as ActivityScan
        driver.tap("tvSdt")
        // Driver.surfaces offers off and torch as the supported flash modes when the camera is
        // open; tvSdt must switch to torch.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, driver.camera()!!.parameters.flashMode)
        val probe = Probe()
        EventBus.getDefault().register(probe)
        driver.scan(qr("C8801;2001"))
        EventBus.getDefault().unregister(probe)
        assertEquals("销卡成功", ShadowToast.getTextOfLatestToast())
        assertTrue(probe.seen.contains(3001))
        // Consuming the card ends the scan screen with result code 2000 and leaves MainActivity on
        // top.
        assertEquals(2000, shadowOf(scan).resultCode)
        assertTrue(driver.current() is MainActivity)

        driver.tap("tvSys")
        driver.scan(qr("C8801;2001"))
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("该卡已于"))
        // The clock moves 2100 ms in 100 ms steps, the app settling after each, before the next
        // frame is offered.
        driver.waitMs(2100)
        driver.scan(qr("C9901;2003"))
        assertEquals("该服务卡不是本店铺的", ShadowToast.getTextOfLatestToast())
        assertTrue(driver.current() is ActivityScan)
        driver.waitMs(2100)
        // The link points at a file on the Driver's own server port and must open in a web view.
        driver.scan(qr("http://127.0.0.1:${driver.port}/files/shop.png"))
        assertTrue(driver.show().contains("web: http://127.0.0.1:${driver.port}/files/shop.png"))

        driver.back()
        driver.tap("tvSys")
        // An empty text must give its own toast and close the scan screen.
        driver.scan(qr(""))
        assertEquals("二维码没有内容", ShadowToast.getTextOfLatestToast())
        assertTrue(driver.current() is MainActivity)
    }
}
