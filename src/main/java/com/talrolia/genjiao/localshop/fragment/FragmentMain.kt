/*
 * A fragment that only supplies the fragment_shop layout to BaseFragment and leaves its widget,
 * click and listener hooks empty.
 */
package com.talrolia.genjiao.localshop.fragment

import android.view.View
import com.talrolia.common.base.BaseFragment
import com.talrolia.genjiao.localshop.R

class FragmentMain:BaseFragment(){

    override fun bindLayout(): Int {
        return R.layout.fragment_shop
    }

    override fun initWidgets() {

    }

    override fun onWidgetsClick(v: View) {

    }

    override fun setListener() {

    }
}
