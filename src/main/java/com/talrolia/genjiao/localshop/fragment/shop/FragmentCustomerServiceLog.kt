/*
 * Fragment on SrtBaseFragment that supplies the fragment_customer_service_log layout through
 * bindLayout and, when loadData is called, runs the base class's loading before its own private
 * loadingData step.
 */
package com.talrolia.genjiao.localshop.fragment.shop

import android.view.View
import com.talrolia.common.http.DataResult
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.fragment.SrtBaseFragment

class FragmentCustomerServiceLog :SrtBaseFragment(){
    override fun initData() {
        super.initData()
    }
    override fun loadData() {
        super.loadData()
        // Runs after super.loadData returns, so whatever the base class does while loading is
        // already done when this step starts.
        loadingData()
    }
    override fun initWidgets() {
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_customer_service_log
    }

    private fun bindingDataToView(data: DataResult?) {

    }

    override fun onWidgetsClick(v: View) {
    }

    override fun setListener() {
    }

    private fun loadingData() {

    }

    fun skinActivity(position: Int) {

    }

}
