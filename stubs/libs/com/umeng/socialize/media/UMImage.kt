// Stand-in for Umeng share (com.umeng.socialize.media): only the members this app calls.
package com.umeng.socialize.media

import android.content.Context
import android.graphics.Bitmap

/** An image to share. */
class UMImage(val context: Context?, val bitmap: Bitmap)
