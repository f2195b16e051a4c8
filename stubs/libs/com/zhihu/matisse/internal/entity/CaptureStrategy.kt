// Stand-in for Matisse (com.zhihu.matisse.internal.entity): only what this app uses.
package com.zhihu.matisse.internal.entity

class CaptureStrategy(val isPublic: Boolean, val authority: String)
