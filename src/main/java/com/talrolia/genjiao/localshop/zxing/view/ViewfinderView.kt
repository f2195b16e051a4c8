/*
 * Draws the scan frame over the camera preview. drawViewfinder only asks for a redraw, and each
 * onDraw works the square out again from the current view size.
 */
package com.talrolia.genjiao.localshop.zxing.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Laid over the camera preview: dims all but a centred square and draws the square's border. */
class ViewfinderView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * The mask is partly transparent black, so the preview stays visible under it.
     */
    private val maskPaint = Paint().apply { color = 0x60000000 }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.GREEN
        strokeWidth = 2 * resources.displayMetrics.density
    }

    fun drawViewfinder() {
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        // On a 360x640 view the side is 216. That gives left 72, top 212, right 288 and bottom
        // 428.
        val side = minOf(w, h) * 0.6f
        val left = (w - side) / 2
        val top = (h - side) / 2
        val right = left + side
        val bottom = top + side
        canvas.drawRect(0f, 0f, w, top, maskPaint)
        // The side strips cover only the rows between top and bottom, so no area is dimmed twice.
        canvas.drawRect(0f, top, left, bottom, maskPaint)
        canvas.drawRect(right, top, w, bottom, maskPaint)
        canvas.drawRect(0f, bottom, w, h, maskPaint)
        canvas.drawRect(left, top, right, bottom, borderPaint)
    }
}
