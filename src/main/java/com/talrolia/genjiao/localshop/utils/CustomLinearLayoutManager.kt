package com.talrolia.genjiao.localshop.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A LinearLayoutManager for lists laid inside a scrolling page: the list itself does not scroll
 * vertically, the page does.
 */
class CustomLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean = false
}
