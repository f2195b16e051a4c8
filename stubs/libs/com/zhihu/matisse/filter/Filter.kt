// Stand-in for Matisse (com.zhihu.matisse.filter): only what this app uses. The app's GifSizeFilter
// extends it and is built with sizes in units of K; the system picker applies no filter.
package com.zhihu.matisse.filter

abstract class Filter {
    companion object {
        const val K = 1024
    }
}
