/*
 * Shows a two-tab order screen in which two text tabs switch a view pager between a FragmentOrder
 * page and a FragmentOrderSub page. initWidgets attaches the pager adapter and selects the first
 * tab, and each tab click flips both tabs' selected state and jumps to page 0 or 1.
 */
package com.talrolia.genjiao.localshop.fragment.order

import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.talrolia.common.http.DataResult
import com.talrolia.common.widget.NoScrollViewPager
import com.talrolia.common.widget.ViewPagerAdapter
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.fragment.SrtBaseFragment

import kotlinx.android.synthetic.main.fragment_home_order.*

class FragmentHomeOrder : SrtBaseFragment() {

    // The order of this list matters: tvActivity opens index 0 and tvHistory opens index 1, so
    // reordering the list swaps the pages the tabs show.
    private val fragments: ArrayList<SrtBaseFragment> by lazy {
        arrayListOf(FragmentOrder(),FragmentOrderSub())
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_home_order
    }

    override fun setListener() {
        click(tvActivity)
        click(tvHistory)
    }

    override fun initWidgets() {
        // The child fragment manager is used because the pages are nested inside this fragment.
        vpComment.adapter = ViewPagerAdapter(fragments, childFragmentManager)
        tvActivity.isSelected = true
        tvHistory.isSelected = false
        vpComment.setCurrentItem(0, false)
    }

    override fun onWidgetsClick(v: View) {
        when (v.id) {
            R.id.tvActivity -> {
                tvActivity.isSelected = true
                tvHistory.isSelected = false
                // Passing false switches pages without the scroll animation.
                vpComment.setCurrentItem(0, false)
            }
            R.id.tvHistory -> {
                tvActivity.isSelected = false
                tvHistory.isSelected = true
                vpComment.setCurrentItem(1, false)
            }
        }
    }

    override fun initData() {
        super.initData()
    }

    override fun loadData() {
        super.loadData()
        loadingData()
    }

    private fun bindingDataToView(data: DataResult?) {
    }

    private fun loadingData() {

    }

    fun skinActivity(position: Int) {

    }

}
