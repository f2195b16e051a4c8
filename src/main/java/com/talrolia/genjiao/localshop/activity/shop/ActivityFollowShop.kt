/*
 * Shows the people who follow the shop, with day, week and month counts. loadingData posts the
 * token and page to shopkeepersUrl and parses the reply as ShopkeepersResult. On status "ok",
 * bindingDataToView fills the counters and appends members to datas, the list the adapter built in
 * initWidgets holds. adapter is lateinit, so initWidgets must run before any reply is bound. A
 * 2000 result for request 1000 runs the load again.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.talrolia.common.http.http
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.adapter.dataAnalysis.FollowShopMemberAdapter
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.dataAnalysis.MemberListModel
import com.talrolia.genjiao.localshop.http.dataAnalysis.ShopkeepersModel
import com.talrolia.genjiao.localshop.http.dataAnalysis.ShopkeepersRequest
import com.talrolia.genjiao.localshop.http.dataAnalysis.ShopkeepersResult
import com.talrolia.common.http.HttpType
import kotlinx.android.synthetic.main.activity_follow_shop.*
import pers.victor.ext.toast

/**
 * 关注店铺的人
 */
class ActivityFollowShop : HeadBaseActivity() {

    /**
     * The page is sent with every request. Nothing shown here changes it, so each load asks for
     * page 1.
     */
    var page = 1

    lateinit var adapter: FollowShopMemberAdapter
    /**
     * The adapter holds this list by reference, so each change to it must be followed by
     * notifyDataSetChanged.
     */
    var datas = arrayListOf<MemberListModel>()

    override fun initWidgets() {
        super.initWidgets()
        setTitle("关注店铺的人")
        rvData.layoutManager = LinearLayoutManager(this@ActivityFollowShop).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        adapter = FollowShopMemberAdapter(this@ActivityFollowShop, datas)
        // An item tap passes its adapter position to skinActivity.
        adapter.setOnItemClickListener { _, _, position -> skinActivity(position) }
        rvData.addItemDecoration(DividerItemDecoration(this@ActivityFollowShop, DividerItemDecoration.VERTICAL))
        rvData.adapter = adapter

    }

    override fun setListener() {
        super.setListener()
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

    private fun loadingData() {
        val request = ShopkeepersRequest()
        request.token = token
        request.page = page
        http {
            /** 接口地址 */
            url = ServiceUrl.shopkeepersUrl
            /** 请求方式 */
            httpType = HttpType.POST
            /** 请求参数 */
            body = request.parameters
            /** 请求成功 */
            success {
                val result = Gson().fromJson(it, ShopkeepersResult::class.java)
                // The server's msg is toasted whatever the status is.
                toast(result.msg)
                // Any status other than "ok" leaves the counters and the list as they were.
                when (result.status) {
                    "ok" -> bindingDataToView(result.data)
                }
            }
            /** 请求失败 */
            fail {
                toast(it.msg)
            }
        }
    }

    /**
     * 数据回显
     */
    internal fun bindingDataToView(data: ShopkeepersModel?) {
        if (data != null) {
            tvZrs.text = data.dayNum
            tvWnum.text = data.weekNum
            tvWCnum.text = data.weekCancleNum
            tvMnum.text = data.monthNum
            tvMCnum.text = data.monthCancleNum
            // Members are appended, not replaced. With 3 members already listed, a reload that
            // returns 3 leaves 6 rows.
            datas.addAll(data.members!!)
            // The empty-state hint shows only when datas is still empty after appending. Otherwise
            // the list container shows.
            if (datas.size > 0) {
                llHint.visibility = View.GONE
                srlData.visibility = View.VISIBLE
            } else {
                llHint.visibility = View.VISIBLE
                srlData.visibility = View.GONE
            }
            // Redraws all rows after the append.
            adapter.notifyDataSetChanged()
        }
    }

    fun skinActivity(position: Int) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Reloads on a 2000 result for request 1000.
            requestCode == 1000 && resultCode == 2000 -> loadingData()
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_follow_shop
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }
}
