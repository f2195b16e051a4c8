// Stand-in for Umeng share (com.umeng.socialize): only the members this app calls. share() hands on
// to Android's own ACTION_SEND chooser: the image goes as a PNG from the cache dir through the app's
// FileProvider ("com.talrolia.genjiao.localshop.fileprovider"). Callable from any thread: the
// chooser is started, and the listener called, on the main thread.
package com.umeng.socialize

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import java.io.File

class ShareAction(private val context: Context?) {
    private var platform: SHARE_MEDIA? = null
    private var image: UMImage? = null
    private var listener: UMShareListener? = null

    fun setPlatform(platform: SHARE_MEDIA) = apply { this.platform = platform }
    fun withMedia(image: UMImage) = apply { this.image = image }
    fun setCallback(listener: UMShareListener) = apply { this.listener = listener }

    /** Does nothing without a platform (as no target was picked). */
    fun share() {
        val media = platform ?: return
        Handler(Looper.getMainLooper()).post {
            listener?.onStart(media)
            try {
                val ctx = context ?: throw IllegalStateException("no context to share from")
                val bitmap = image?.bitmap ?: throw IllegalStateException("nothing to share")
                val file = File(ctx.cacheDir, "share_${System.currentTimeMillis()}.png")
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                val uri = FileProvider.getUriForFile(ctx, "com.talrolia.genjiao.localshop.fileprovider", file)
                val send = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val chooser = Intent.createChooser(send, "分享")
                if (ctx !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ctx.startActivity(chooser)
                listener?.onResult(media)
            } catch (e: Exception) {
                listener?.onError(media, e)
            }
        }
    }
}
