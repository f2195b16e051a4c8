// Stand-in for PhotoView (com.bm.library): only the members this app calls. An ImageView that,
// once enable() is called, zooms with a pinch (1x to 4x); a double tap goes back to 1x.
package com.bm.library

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView

class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    private var zoomEnabled = false

    private val scaler = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoom(scaleX * detector.scaleFactor)
            return true
        }
    })

    private val taps = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            zoom(1f)
            return true
        }
    })

    fun enable() {
        zoomEnabled = true
    }

    private fun zoom(scale: Float) {
        val s = scale.coerceIn(1f, 4f)
        scaleX = s
        scaleY = s
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!zoomEnabled) return super.onTouchEvent(event)
        scaler.onTouchEvent(event)
        taps.onTouchEvent(event)
        return true
    }
}
