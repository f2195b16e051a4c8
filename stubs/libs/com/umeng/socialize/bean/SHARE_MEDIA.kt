// Stand-in for Umeng share (com.umeng.socialize.bean): only the members this app calls.
package com.umeng.socialize.bean

enum class SHARE_MEDIA { WEIXIN, WEIXIN_CIRCLE, QQ, QZONE }
