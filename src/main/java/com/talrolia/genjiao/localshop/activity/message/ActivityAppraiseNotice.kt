/*
 * Sets up a titled header screen with an empty function title and a vertical list in rvData, then
 * calls loadingData once from initData and again on every pull-to-refresh. A refresh first sets
 * page back to 1 and clears datas, so reloading starts at the first page without earlier rows.
 * When an activity started by skinActivity returns result code 2000, loadingData runs again
 * without that reset.
 */
package com.talrolia.genjiao.localshop.activity.message

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talrolia.common.http.DataResult
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import kotlinx.android.synthetic.main.activity_appraise_notice.*

class ActivityAppraiseNotice : HeadBaseActivity() {

    var page = 1
    var viewFlag = 1
    var datas = ArrayList<DataResult>()

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun bindLayout(): Int = R.layout.activity_appraise_notice

    override fun initWidgets() {
        super.initWidgets()

        setTitle("评价通知")
        setFunctionVisibility(true)
        setFunctionTitle("")

        // A vertical LinearLayoutManager is needed here, because a RecyclerView with no layout
        // manager lays out no items.
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        rvData.layoutManager = layoutManager

    }

    override fun setListener() {
        super.setListener()
        srlData.setOnRefreshListener {
            page = 1
            datas.clear()
            loadingData()
        }

    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {
        }
    }

    override fun initData() {
        super.initData()

        loadingData()
    }

    fun skinActivity(position: Int) {
        startActivityForResult(
            Intent(this, ActivityAppraiseNotice::class.java), 1000
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must match; a cancel or any other result leaves the current data untouched.
        if (requestCode == 1000 && resultCode == 2000) {
            loadingData()
        }
    }


    private fun loadingData() {
    }


    private fun bindingDataToView(data: DataResult) {
    }


}
