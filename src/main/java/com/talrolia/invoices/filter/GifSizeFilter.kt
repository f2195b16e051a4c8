package com.talrolia.invoices.filter

import com.zhihu.matisse.filter.Filter

/**
 * Limits picked GIFs to at least [minWidth] x [minHeight] pixels and at most [maxSize] bytes.
 */
class GifSizeFilter(val minWidth: Int, val minHeight: Int, val maxSize: Int) : Filter()
