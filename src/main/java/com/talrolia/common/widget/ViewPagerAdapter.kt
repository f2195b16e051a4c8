/*
 * Serves a fixed fragment list to a ViewPager by position and list size. FragmentPagerAdapter
 * keeps each created fragment in the FragmentManager.
 */
package com.talrolia.common.widget

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Pages the given fragments in list order. */
class ViewPagerAdapter(private val fragments: List<Fragment>, fm: FragmentManager) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment = fragments[position]
    override fun getCount(): Int = fragments.size
}
