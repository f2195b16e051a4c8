// Stand-in for Matisse (com.zhihu.matisse), the image picker: only the members this app calls.
// The grid/capture/engine options have no picker of their own to shape here and are accepted as is;
// only maxSelectable changes the system pick intent.
package com.zhihu.matisse

import android.content.Intent
import com.zhihu.matisse.engine.ImageEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy

class SelectionCreator internal constructor(private val matisse: Matisse, private val mimeTypes: Set<MimeType>) {
    private var maxSelectable = 1

    fun countable(countable: Boolean) = this
    fun capture(enable: Boolean) = this
    fun captureStrategy(strategy: CaptureStrategy) = this
    fun maxSelectable(max: Int) = apply { maxSelectable = max }
    fun addFilter(filter: Filter) = this
    fun gridExpectedSize(size: Int) = this
    fun restrictOrientation(orientation: Int) = this
    fun thumbnailScale(scale: Float) = this
    fun imageEngine(engine: ImageEngine) = this
    fun originalEnable(enable: Boolean) = this
    fun maxOriginalSize(size: Int) = this

    /** Opens the system picker; the result comes back to the activity's onActivityResult. */
    fun forResult(requestCode: Int) {
        val type = if (mimeTypes.all { it.mimeTypeName.startsWith("image/") }) "image/*" else "*/*"
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE)
        if (maxSelectable > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        matisse.activity.startActivityForResult(intent, requestCode)
    }
}
