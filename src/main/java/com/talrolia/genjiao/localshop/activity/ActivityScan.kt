/*
 * Runs the camera barcode-scanning screen and acts on what it decodes. The camera driver opens
 * once the preview surface exists, and CaptureActivityHandler then drives the decoding. Decoded
 * text arrives as an EventBus event with action 2100 and passes to scanData. scanData beeps and
 * vibrates, then opens text containing "http" in a web view, consumes a "cardId;storeId" card for
 * this shop, or shows any other text. Success posts action 3001, sets result 2000 and finishes.
 * The hasSurface flag is shared by onResume and the surface callbacks, and onPause stops the
 * handler before closing the driver.
 */
package com.talrolia.genjiao.localshop.activity

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Vibrator
import android.text.TextUtils
import android.view.SurfaceHolder
import android.view.View

import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.talrolia.common.base.EventBusModel
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.shopId
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.SrtBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.card.ConsumeCardRequest
import com.talrolia.genjiao.localshop.http.card.ConsumeCardResult
import com.talrolia.genjiao.localshop.zxing.camera.CameraManager
import com.talrolia.genjiao.localshop.zxing.decoding.CaptureActivityHandler
import com.talrolia.genjiao.localshop.zxing.decoding.InactivityTimer
import com.talrolia.genjiao.localshop.zxing.view.ViewfinderView

import java.io.IOException
import java.util.Vector

import kotlinx.android.synthetic.main.activity_scan.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pers.victor.ext.toast

class ActivityScan : SrtBaseActivity(), SurfaceHolder.Callback {
    /**
     * Built by initCamera only after the driver opens, then quit and cleared in onPause, so each
     * resume builds a fresh handler.
     */
    private var handler: CaptureActivityHandler? = null

    private var viewfinderView: ViewfinderView? = null

    /**
     * True from surfaceCreated to surfaceDestroyed, which lets onResume open the camera at once
     * when the surface survived a pause.
     */
    private var hasSurface: Boolean = false

    /**
     * Reset to null on every resume, so CaptureActivityHandler always gets null formats and
     * charset.
     */
    private var decodeFormats: Vector<BarcodeFormat>? = null

    private var characterSet: String? = null

    private var inactivityTimer: InactivityTimer? = null

    private var mediaPlayer: MediaPlayer? = null

    /**
     * Recomputed on every resume from the ringer mode.
     */
    private var playBeep: Boolean = false

    private val VIBRATE_DURATION = 200L

    private var vibrate: Boolean = false

    /**
     * Flipped only after setFlashLight reports success, so it follows the real light state.
     */
    private var isFlashOn: Boolean = false

    private var mProgress: ProgressDialog? = null

    private var scanBitmap: Bitmap? = null

    private var photo_path: String? = null

    override fun bindLayout(): Int = R.layout.activity_scan

    override fun invasionStatusBar() = true

    override fun initWidgets() {
        // Must run before any CameraManager.get() in onResume, onPause or the flash toggle.
        CameraManager.init(application)
        hasSurface = false
        inactivityTimer = InactivityTimer(this)
        // Needed so srtEventBus receives the 2100 decode events.
        registerEventBus()
    }

    override fun setListener() {
        click(ivSdt)
        click(tvSdt)
        click(ivBack)
    }

    /**
     * onWidgetsClick
     * @param v View
     */
    override fun onWidgetsClick(v: View) {
        when (v.id) {
            R.id.ivSdt, R.id.tvSdt -> {
                try {
                    // Asks for the opposite of the current state. A false result returns before
                    // the flag flips, and a thrown exception leaves the flag unchanged.
                    if (!CameraManager.get().setFlashLight(!isFlashOn)) {
                        toast("暂时无法开启闪光灯")
                        return
                    }
                    isFlashOn = !isFlashOn
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            R.id.ivBack -> finish()
        }
    }

    /**
     * srtEventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun srtEventBus(msg: EventBusModel) {
        when (msg.action) {
            2100 -> {//扫描出的内容
                scanData(msg.msg)
            }
        }
    }

    /**
     * scanData
     * @param code String
     */
    fun scanData(code: String) {
        // Resets the inactivity timer and gives feedback even when the code turns out to be empty.
        inactivityTimer?.onActivity()
        playBeepSoundAndVibrate()
        if (TextUtils.isEmpty(code)) {
            toast("二维码没有内容")
            finish()
            return
        }
        // Matches "http" anywhere in the text, not only as a prefix.
        if (code.contains("http")) {//web页
            val webIntent = Intent(this, ActivityWebView::class.java)
            webIntent.putExtra("title", "扫描结果")
            webIntent.putExtra("url", code)
            startActivity(webIntent)
            finish()
        } else {//是消卡
            // For example, "123;45" with shopId "45" consumes card 123. "123;99" only toasts and
            // keeps scanning, and "a;b;c" splits into three parts and takes the else branch.
            val scanStr = code.split(";")
            if (scanStr.size == 2) {
                if (scanStr[1] != shopId) {
                    toast("该服务卡不是本店铺的")
                } else {
                    val request = ConsumeCardRequest()
                    request.token = token
                    request.cardid = scanStr[0]
                    request.storeid = shopId
                    http {
                        url = ServiceUrl.consumeCardUrl
                        httpType = HttpType.POST
                        body = request.parameters
                        success {
                            val result = Gson().fromJson(it, ConsumeCardResult::class.java)
                            // Only status "ok" counts as success. Any other status shows the
                            // server message and leaves the screen open.
                            if (result.status == "ok") {
                                toast("销卡成功")
                                xiaoKaSuccess()
                            } else {
                                toast(result.msg)
                            }
                        }
                        fail { toast(it.msg) }
                    }
                }
            } else {
                // Text that is not a link and not two parts is shown and then reported through the
                // same success path.
                toast(code)
                xiaoKaSuccess()
            }
        }
    }

    /**
     * 销卡成功
     */
    internal fun xiaoKaSuccess() {
        // Action 3001 and result code 2000 tell subscribers and the caller that a card was
        // consumed.
        EventBus.getDefault().post(EventBusModel(3001, ""))
        setResult(2000)
        finish()
    }

    override fun onResume() {
        super.onResume()
        val surfaceHolder = svView.holder
        // If the surface already exists, the camera opens now. Otherwise the callback is
        // registered so surfaceCreated opens it.
        if (hasSurface) {
            initCamera(surfaceHolder)
        } else {
            surfaceHolder.addCallback(this)
            // Push buffers are the surface type older camera preview APIs expect.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        }
        decodeFormats = null
        characterSet = null

        playBeep = true
        val audioService = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Silent and vibrate ringer modes turn off the beep, so initBeepSound skips building a
        // player.
        if (audioService.ringerMode != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false
        }
        initBeepSound()
        vibrate = true
    }

    override fun onPause() {
        super.onPause()
        // Decoding stops synchronously before closeDriver releases the camera.
        if (handler != null) {
            handler!!.quitSynchronously()
            handler = null
        }
        CameraManager.get().closeDriver()
    }

    override fun onDestroy() {
        if (inactivityTimer != null) {
            inactivityTimer!!.shutdown()
        }
        super.onDestroy()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // The guard keeps a repeated callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true
            initCamera(holder)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // The camera is not reopened until the next surfaceCreated or a resume with the surface
        // present.
        hasSurface = false
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    /**
     * Handler scan result
     * @param result Result
     * @param barcode Bitmap
     */
    fun handleDecode(result: Result, barcode: Bitmap) {

    }

    fun getViewfinderView(): ViewfinderView {
        return vfView
    }

    fun getHandler(): Handler {
        // Throws if called before initCamera builds the handler or after onPause clears it.
        return handler!!
    }

    fun drawViewfinder() {
        if (viewfinderView != null) viewfinderView!!.drawViewfinder()
    }

    /**
     * On an open failure it returns without a handler, so no decoding runs.
     */
    private fun initCamera(surfaceHolder: SurfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder)
        } catch (ioe: IOException) {
            return
        } catch (e: RuntimeException) {
            return
        }
        if (handler == null) {
            handler = CaptureActivityHandler(this, decodeFormats,
                    characterSet)
        }
    }

    @SuppressWarnings("deprecation")
    private fun initBeepSound() {
        // The player is built once and reused across resumes. It is skipped while the beep is
        // disabled.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC)
            mediaPlayer = MediaPlayer()
            mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer!!.setOnCompletionListener(beepListener)

            val file = resources.openRawResourceFd(R.raw.beep)
            try {
                mediaPlayer!!.setDataSource(file.fileDescriptor, file.startOffset, file.length)
                file.close()
                mediaPlayer!!.setVolume(BEEP_VOLUME, BEEP_VOLUME)
                mediaPlayer!!.prepare()
            } catch (e: IOException) {
                // With the player cleared, playBeepSoundAndVibrate skips the beep but still
                // vibrates.
                mediaPlayer = null
            }

        }
    }

    /**
     * Plays at 10% of the music stream volume on both channels.
     */
    private val BEEP_VOLUME = 0.10f
    /**
     * Rewinds after each play, so the next start replays the beep from its beginning.
     */
    private val beepListener = MediaPlayer.OnCompletionListener { mediaPlayer -> mediaPlayer.seekTo(0) }

    private fun playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer!!.start()
        }
        if (vibrate) {
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // Vibrates for 200 ms.
            vibrator.vibrate(VIBRATE_DURATION)
        }
    }

}
