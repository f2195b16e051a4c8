/*
 * Declares an activity that inherits all its behaviour from ShareCallbackActivity, adding nothing
 * of its own.
 */
package com.talrolia.genjiao.localshop.apshare

import com.umeng.socialize.media.ShareCallbackActivity

class ShareEntryActivity : ShareCallbackActivity()
