/*
 * Shows platform notices as a paged list with pull-to-refresh and load-more. initData triggers the
 * first load. A refresh, or a return from the detail screen with result code 2000, resets page to
 * 1, clears datas and reloads. Each successful response is appended to datas and advances page,
 * and a page with fewer than 10 items turns load-more off. Tapping an item opens the detail screen
 * for a result with request code 1000.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.getToken
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.adapter.message.PlatformMsgAdapter
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.message.PlatformMsgEntity
import com.talrolia.genjiao.localshop.http.message.PlatformMsgListRequest
import com.talrolia.genjiao.localshop.http.message.PlatformMsgListResult
import kotlinx.android.synthetic.main.activity_platform_notice.*
import pers.victor.ext.toast

class ActivityPlatformNotice : HeadBaseActivity() {
	lateinit var adapter: PlatformMsgAdapter
	/**
	 * Next page to request. bindingDataToView increments it after each successful load, so every
	 * reload must reset it to 1.
	 */
	var page = 1
	var viewFlag = 1
	/**
	 * Backing list handed to the adapter. It is mutated in place, and each change is followed by
	 * notifyDataSetChanged.
	 */
	var datas = arrayListOf<PlatformMsgEntity>()

	override fun initWidgets() {
		super.initWidgets()
		setTitle("平台公告")
		val manager = LinearLayoutManager(this)
		manager.orientation = LinearLayoutManager.VERTICAL
		rvData.layoutManager = manager
		adapter = PlatformMsgAdapter(this, datas)
		adapter.setOnItemClickListener { adapter, view, position ->
			skinActivity(position)
		}
		rvData.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
		rvData.adapter = adapter
	}
	
	override fun setListener() {
		super.setListener()
		srlData.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
			override fun onRefresh() {
				// Reset the page and clear the list before loading, so the reload starts from page
				// 1 instead of appending to the old rows.
				page = 1
				datas.clear()
				adapter.notifyDataSetChanged()
				loadingData()
			}
		})
		if (adapter.isLoading) {
			adapter.closeLoadAnimation()
		}
		adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
			override fun onLoadMoreRequested() {
				loadingData()
			}
		}, rvData)
		// Turns load-more off when the loaded rows do not fill the RecyclerView.
		adapter.disableLoadMoreIfNotFullPage(rvData)
	}
	
	override fun onWidgetsClick(v: View) {
		super.onWidgetsClick(v)
		when (v.id) {

		}
	}
	
	override fun bindLayout(): Int {
		return R.layout.activity_platform_notice
	}
	
	override fun invasionStatusBar(): Boolean {
		return true
	}
	
	override fun initData() {
		super.initData()
		loadingData()
	}
	
	private fun loadingData() {
		val request = PlatformMsgListRequest()
		request.token = getToken()
		request.page = page
		request.shopId = "-1"
		
		http {
			this.url = ServiceUrl.platformMsgListUrl
			this.httpType = HttpType.POST
			this.body = request.parameters
			success {
				val result = Gson().fromJson(it, PlatformMsgListResult::class.java)
				relist(result)
				if (result.status == "ok") {
					bindingDataToView(result.data)
					// A response of 7 items is treated as the last page and disables load-more,
					// while 10 or more keeps it enabled.
					if (result.data?.size!! < 10) {
						adapter.setEnableLoadMore(false)
					} else {
						adapter.setEnableLoadMore(true)
					}
				}
				// Runs whatever the status, so neither the refresh spinner nor the load-more
				// footer stays active.
				if (srlData.isRefreshing) {
					srlData.isRefreshing = false
				}
				if (adapter.isLoading) {
					adapter.loadMoreComplete()
				}
			}
			fail {
				toast(it.msg)
				if (srlData.isRefreshing) {
					srlData.isRefreshing = false
				}
				if (adapter.isLoading) {
					// Marks the load-more footer as failed rather than complete.
					adapter.loadMoreFail()
				}
			}
		}
	}
	
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// 1000 is the request code used by skinActivity, and result code 2000 from the detail
		// screen causes a full reload.
		if (requestCode == 1000 && resultCode == 2000) {
			page = 1
			datas.clear()
			adapter.notifyDataSetChanged()
			loadingData()
		}
	}
	
	/* 数据绑定 */
	fun bindingDataToView(data: List<PlatformMsgEntity>?) {
		page++
		datas.addAll(data!!.toList())
		// Checks the accumulated list, so the hint shows only when no rows exist at all, for
		// example when the first page returns 0 items.
		if (datas.size > 0) {
			llHint.visibility = View.GONE
			srlData.visibility = View.VISIBLE
		} else {
			llHint.visibility = View.VISIBLE
			srlData.visibility = View.GONE
		}
		adapter.notifyDataSetChanged()
	}
	
	// 跳转页面 - 平台公告详情
	fun skinActivity(position: Int) {
		// position indexes datas directly, so datas must stay in the same order as the adapter's
		// rows.
		val entity = datas.get(position)
		val intent = Intent(this, ActivityPlatformNoticeInfo::class.java)
		intent.putExtra("data", entity)
		startActivityForResult(intent, 1000)
	}
}
