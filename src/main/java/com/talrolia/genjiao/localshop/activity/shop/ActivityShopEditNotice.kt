/*
 * Screen for adding, editing or deleting a shop notice. loadingData fills the fields from the
 * "data" extra and sets noticeId. That id then decides whether the function button sends an edit
 * or an add request, and whether the remove button shows. Each request posts the token and form
 * fields and toasts the server message. On status "ok" it sets result 2000 and finishes, so the
 * caller can tell that a change went through.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.view.View
import android.widget.Button
import com.google.gson.Gson
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.token
import com.talrolia.common.view.CommonDialog
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.notice.AddNoticeRequest
import com.talrolia.genjiao.localshop.http.notice.AddNoticeResult
import com.talrolia.genjiao.localshop.http.notice.EditNoticeRequest
import com.talrolia.genjiao.localshop.http.notice.EditNoticeResult
import com.talrolia.genjiao.localshop.http.notice.NoticeListEntity
import com.talrolia.genjiao.localshop.http.notice.RemoveNoticeRequest
import com.talrolia.genjiao.localshop.http.notice.RemoveNoticeResult
import kotlinx.android.synthetic.main.activity_shop_edit_notice.*
import pers.victor.ext.toast

class ActivityShopEditNotice:HeadBaseActivity() {
	/**
	 * An empty string marks a new notice. loadingData sets it from initData, before any click can
	 * read it.
	 */
	var noticeId = ""

	override fun initWidgets() {
		super.initWidgets()
		setTitle("发布公告")
		setFunctionVisibility(true)
		setFunctionTitle("发布")
	}

	override fun setListener() {
		super.setListener()
		click(findViewById<Button>(R.id.btnRemove))
	}

	override fun onWidgetsClick(v: View) {
		super.onWidgetsClick(v)
		when(v.id){
			R.id.vFunction->checkData()
			R.id.btnRemove->{
				// removeData runs only from the dialog's confirm callback, so a cancelled dialog
				// sends nothing.
				CommonDialog("删除公告","您确定要删除公告吗？",this){
					removeData()
				}.show()
			}
		}
	}

	private fun removeData() {
		val body = RemoveNoticeRequest()
		body.token = token
		body.shopId = ""
		body. noticeId = noticeId
		http {
			url = ServiceUrl.removeNoticeUrl
			httpType = HttpType.POST
			this.body = body.parameters
			success {
				val item = Gson().
						fromJson(it, RemoveNoticeResult::class.java)
				toast(item.msg)
				relist(item)
				// Only status "ok" closes the screen. Any other status leaves the form open after
				// the toast, so the user can retry.
				if(item.status=="ok"){
					setResult(2000)
					finish()
				}
			}
			fail {
				toast(it.msg)
			}
		}
	}

	private fun checkData() {
		// Both checks compare the raw text, so whitespace-only input passes and is sent.
		if(etTitle.text.toString() == ""){
			toast("请输入公告标题")
			return
		}
		if(etContent.text.toString() == ""){
			toast("请输入公告内容")
			return
		}
		// A non-empty noticeId picks the edit request, which carries the id. Otherwise an add
		// request is built without any id.
		if(noticeId!=""){
			val body = EditNoticeRequest()
			body.token = token
			body.shopId = "-1"
			body. noticeId = noticeId
			body.title = etTitle.text.toString()
			body.des = etContent.text.toString()
			http {
				url = ServiceUrl.editNoticeUrl
				httpType = HttpType.POST
				this.body = body.parameters
				success {
					val item = Gson().
							fromJson(it, EditNoticeResult::class.java)
					toast(item.msg)
					relist(item)
					if(item.status=="ok"){
						setResult(2000)
						finish()
					}
				}
				fail { toast(it.msg) }
			}
		}else{
			val body = AddNoticeRequest()
			body.token = token
			body.shopId = "-1"
			body.title = etTitle.text.toString()
			body.des = etContent.text.toString()
			http {
				url = ServiceUrl.addNoticeUrl
				httpType = HttpType.POST
				this.body = body.parameters
				success {
					val item = Gson().
							fromJson(it, AddNoticeResult::class.java)
					toast(item.msg)
					relist(item)
					if(item.status=="ok"){
						setResult(2000)
						finish()
					}
				}
				fail { toast(it.msg) }
			}
		}
	}

	override fun initData() {
		super.initData()
		loadingData()
	}

	private fun loadingData() {
		// The cast throws if the "data" extra is missing or of another type. Callers must always
		// pass a NoticeListEntity, even for a new notice, where its id is empty.
		val notice = intent.getSerializableExtra("data") as NoticeListEntity
		noticeId = notice.id
		etTitle.setText(notice.title)
		etContent.setText(notice.des)
		// Removal is hidden when there is no id, since removeData would have no notice to name.
		if(noticeId == ""){
			btnRemove.visibility = View.GONE
		}else{
			btnRemove.visibility = View.VISIBLE
		}
	}

	override fun bindLayout(): Int {
		return R.layout.activity_shop_edit_notice
	}

	override fun invasionStatusBar(): Boolean {
		return true
	}
}
