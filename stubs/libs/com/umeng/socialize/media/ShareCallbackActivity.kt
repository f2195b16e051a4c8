// Stand-in for Umeng share (com.umeng.socialize.media): only what this app uses. The screen a share
// target calls back into; sharing here goes through the system chooser, so there is nothing to hand
// on and it closes.
package com.umeng.socialize.media

import android.app.Activity
import android.os.Bundle

open class ShareCallbackActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
