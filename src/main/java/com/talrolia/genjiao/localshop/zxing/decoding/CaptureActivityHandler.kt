/*
 * The main thread and the decode thread hand one frame at a time back and forth, so at most one
 * decode is in progress. The flags running and awaitingFrame are read and written only on the main
 * looper, and the decode thread touches only the reader. The class needs CameraManager.init to
 * have run before it is built, because the constructor already asks for a frame. quitSynchronously
 * must be called before the screen goes, because the decode thread otherwise keeps running.
 */
package com.talrolia.genjiao.localshop.zxing.decoding

import android.hardware.Camera
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.talrolia.common.base.EventBusModel
import com.talrolia.genjiao.localshop.activity.ActivityScan
import com.talrolia.genjiao.localshop.zxing.camera.CameraManager
import org.greenrobot.eventbus.EventBus
import java.util.EnumMap
import java.util.Vector

/**
 * Runs the scan on the main looper: asks the camera for a frame, decodes it on the
 * "zxing-decode" thread, posts the text as EventBus action 2100 on success and asks for the next
 * frame on failure (and again 2 s after a success, the screen staying open).
 */
class CaptureActivityHandler(
    private val activity: ActivityScan,
    decodeFormats: Vector<BarcodeFormat>?,
    characterSet: String?
) : Handler(Looper.getMainLooper()) {
    /**
     * The hints are set once and reused on every decodeWithState call. A null or empty format list
     * falls back to QR codes alone. The character set is added only when one is given.
     */
    private val reader = MultiFormatReader().apply {
        val hints = EnumMap<DecodeHintType, Any>(DecodeHintType::class.java)
        hints[DecodeHintType.POSSIBLE_FORMATS] =
            if (decodeFormats.isNullOrEmpty()) listOf(BarcodeFormat.QR_CODE) else ArrayList(decodeFormats)
        if (characterSet != null) hints[DecodeHintType.CHARACTER_SET] = characterSet
        setHints(hints)
    }
    private val decodeThread = HandlerThread("zxing-decode").apply { start() }
    /**
     * Every message sent here is decoded, whatever its what value. Returning true marks it
     * handled.
     */
    private val decodeHandler = Handler(decodeThread.looper) { decode(it); true }
    private var running = true
    /**
     * This is true only while one requested frame is still due. It stops a stray callback from
     * queueing a second decode.
     */
    private var awaitingFrame = false

    /** The callback the camera calls with each requested NV21 preview frame (on the main thread). */
    @Suppress("DEPRECATION")
    private val previewCallback = Camera.PreviewCallback { data, camera ->
        if (running && awaitingFrame && data != null) {
            awaitingFrame = false
            // If the preview size cannot be read, the frame is dropped and another is requested,
            // because the frame cannot be laid out without its width and height.
            val size = camera?.parameters?.previewSize
            if (size == null) requestFrame()
            else decodeHandler.obtainMessage(DECODE, size.width, size.height, data).sendToTarget()
        }
    }

    init {
        requestFrame()
        activity.drawViewfinder()
    }

    private fun requestFrame() {
        if (!running) return
        awaitingFrame = true
        CameraManager.get().requestPreviewFrame(previewCallback)
    }

    /** On the decode thread. */
    private fun decode(msg: Message) {
        val data = msg.obj as ByteArray
        val width = msg.arg1
        val height = msg.arg2
        var text: String? = null
        // The luminance plane of an NV21 frame takes width*height bytes. For example, 640x480
        // needs at least 307200 bytes. A frame that is too short counts as a failure.
        if (width > 0 && height > 0 && data.size >= width * height) {
            try {
                val source = PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
                text = reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
            } catch (e: ReaderException) {
            } finally {
                reader.reset()
            }
        }
        // The result goes back through this handler, so handleMessage runs on the main looper.
        if (text != null) obtainMessage(SUCCEEDED, text).sendToTarget() else sendEmptyMessage(FAILED)
    }

    override fun handleMessage(msg: Message) {
        if (!running) return
        when (msg.what) {
            SUCCEEDED -> {
                EventBus.getDefault().post(EventBusModel(2100, msg.obj as String))
                sendEmptyMessageDelayed(RESTART, RESTART_DELAY_MS)
            }
            FAILED, RESTART -> requestFrame()
        }
    }

    fun quitSynchronously() {
        // running is cleared first, so any callback or result still arriving afterwards is
        // ignored.
        running = false
        awaitingFrame = false
        CameraManager.get().requestPreviewFrame(null)
        decodeThread.quit()
        try {
            // join waits for a decode in progress. That decode may still post SUCCEEDED or FAILED,
            // which is why the messages are removed only after the join.
            decodeThread.join()
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
        removeMessages(SUCCEEDED)
        removeMessages(FAILED)
        removeMessages(RESTART)
    }

    private companion object {
        const val DECODE = 1
        const val SUCCEEDED = 2
        const val FAILED = 3
        /**
         * RESTART arrives RESTART_DELAY_MS after a success and only requests the next frame.
         */
        const val RESTART = 4
        const val RESTART_DELAY_MS = 2000L
    }
}
