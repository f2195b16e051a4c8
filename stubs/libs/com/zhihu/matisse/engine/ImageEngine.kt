// Stand-in for Matisse (com.zhihu.matisse.engine): only what this app uses. The system picker draws
// its own thumbnails, so nothing is asked of an engine: the app's GlideEngine just implements this.
package com.zhihu.matisse.engine

interface ImageEngine
