package com.talrolia.common.utils

import com.zhihu.matisse.engine.ImageEngine

/**
 * The image engine handed to the picker; pictures are shown with Glide.
 */
class GlideEngine : ImageEngine
