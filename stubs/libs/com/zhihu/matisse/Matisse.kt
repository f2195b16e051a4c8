// Stand-in for Matisse (com.zhihu.matisse), the image picker: only the members this app calls.
// Picking is handed on to Android's own ACTION_GET_CONTENT picker.
package com.zhihu.matisse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File

class Matisse private constructor(internal val activity: Activity) {

    fun choose(mimeTypes: Set<MimeType>, mediaTypeExclusive: Boolean) = SelectionCreator(this, mimeTypes)

    companion object {
        private var appContext: Context? = null

        fun from(activity: Activity): Matisse {
            appContext = activity.applicationContext
            return Matisse(activity)
        }

        /** The picked images as file paths; content: images are copied into the app's cache dir. */
        fun obtainPathResult(data: Intent?): List<String> = obtainResult(data).mapIndexedNotNull { i, uri ->
            if (uri.scheme == null || uri.scheme == "file") uri.path else copyToCache(uri, i)
        }

        private fun obtainResult(data: Intent?): List<Uri> {
            val clip = data?.clipData ?: return listOfNotNull(data?.data)
            return (0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri }
        }

        private fun copyToCache(uri: Uri, index: Int): String? {
            val ctx = appContext ?: return null
            val resolver = ctx.contentResolver
            val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri)) ?: "jpg"
            val file = File(ctx.cacheDir, "picked_${System.currentTimeMillis()}_$index.$ext")
            val input = resolver.openInputStream(uri) ?: return null
            input.use { src -> file.outputStream().use { src.copyTo(it) } }
            return file.absolutePath
        }
    }
}
