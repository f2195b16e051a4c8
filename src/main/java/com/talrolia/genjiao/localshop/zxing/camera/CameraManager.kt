package com.talrolia.genjiao.localshop.zxing.camera

import android.app.Application
import android.hardware.Camera
import android.view.SurfaceHolder
import java.io.IOException

/**
 * The scanner's hold on the (old API) camera: opens it onto the preview surface, switches the
 * torch and hands preview frames to the decoder. One instance per process, made by [init].
 */
@Suppress("DEPRECATION")
class CameraManager private constructor() {
    private var camera: Camera? = null
    private var previewing = false

    @Throws(IOException::class)
    fun openDriver(holder: SurfaceHolder) {
        val cam = camera ?: (Camera.open() ?: throw IOException("no back-facing camera")).also { camera = it }
        cam.setPreviewDisplay(holder)
        if (!previewing) {
            cam.startPreview()
            previewing = true
        }
    }

    fun closeDriver() {
        camera?.let {
            it.setPreviewCallback(null)
            if (previewing) it.stopPreview()
            it.release()
        }
        camera = null
        previewing = false
    }

    /** Torch on or off; false when there is no open camera or it does not offer that mode. */
    fun setFlashLight(open: Boolean): Boolean {
        val cam = camera ?: return false
        val mode = if (open) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
        return try {
            val params = cam.parameters
            if (params.supportedFlashModes?.contains(mode) != true) return false
            params.flashMode = mode
            cam.parameters = params
            true
        } catch (e: RuntimeException) {
            false
        }
    }

    /** The next preview frame goes to [callback] (null: no more frames). */
    internal fun requestPreviewFrame(callback: Camera.PreviewCallback?) {
        val cam = camera ?: return
        if (previewing || callback == null) cam.setOneShotPreviewCallback(callback)
    }

    companion object {
        private var instance: CameraManager? = null

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun init(application: Application) {
            if (instance == null) instance = CameraManager()
        }

        @JvmStatic
        fun get(): CameraManager = instance ?: throw IllegalStateException("CameraManager.init not called")
    }
}
