/*
 * Serves a fixed list of fragments to a pager by position, with the page count taken from the list
 * size.
 */
package com.talrolia.genjiao.localshop.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.talrolia.common.base.BaseFragment

class MainAdapter(fragments: List<BaseFragment>, fm: FragmentManager) : FragmentPagerAdapter(fm) {

    var fragments: List<BaseFragment>

    init {
        this.fragments = fragments
    }

    override fun getItem(position: Int): Fragment {
        // position must be below fragments.size, which getCount reports.
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

}
