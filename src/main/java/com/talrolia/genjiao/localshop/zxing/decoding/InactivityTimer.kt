package com.talrolia.genjiao.localshop.zxing.decoding

import android.app.Activity
import android.os.Handler
import android.os.Looper

/** Finishes the scan screen after five minutes without a scan; [onActivity] restarts the count. */
class InactivityTimer(private val activity: Activity) {
    private val handler = Handler(Looper.getMainLooper())
    private val finisher = Runnable { activity.finish() }

    init {
        onActivity()
    }

    fun onActivity() {
        handler.removeCallbacks(finisher)
        handler.postDelayed(finisher, INACTIVITY_DELAY_MS)
    }

    fun shutdown() {
        handler.removeCallbacks(finisher)
    }

    private companion object {
        const val INACTIVITY_DELAY_MS = 5 * 60 * 1000L
    }
}
