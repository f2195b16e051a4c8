/*
 * Edits a shop's opening and closing times and saves them to the server. On start, a "time" extra
 * of the form start-end fills the two time fields. Tapping either row opens a Time2Dialog preset
 * with that field's text, and the chosen value is written back. The function button posts both
 * times together with the cached icon and phone; on success it sets result 2000, finishes and
 * posts EventBus event 1000.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.talrolia.common.base.EventBusModel
import com.talrolia.common.dailog.Time2Dialog
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.manage.ShopSettingRequest
import com.talrolia.genjiao.localshop.http.manage.ShopSettingResult
import kotlinx.android.synthetic.main.activity_shop_business_hours.*
import org.greenrobot.eventbus.EventBus
import pers.victor.ext.toast

class ActivityShopBusinessHours : HeadBaseActivity() {

    override fun initWidgets() {
        super.initWidgets()
        setTitle("营业时间")
        setFunctionVisibility(true)
        setFunctionTitle("完成")
    }

    override fun setListener() {
        super.setListener()
        click(llTime1)
        click(llTime2)
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        // This save branch runs before the when below, which matches no case for vFunction.
        if (v.id == R.id.vFunction) {
            val request = ShopSettingRequest()
            request.token = token
            // shopId is always sent as "-1", and icon and phone are copied from the cached shop
            // info; shopInfo must be non-null or the !! throws.
            request.shopId = "-1"
            request.icon = app?.shopInfo!!.icon
            request.shopTel = app?.shopInfo!!.shopTel
            request.businessStartTime = tvFwbz.text.toString()
            request.businessEndTime = tvThbz.text.toString()
            http {
                url = ServiceUrl.shopSettingUrl
                httpType = HttpType.POST
                body = request.parameters
                success {
                    val data = Gson().fromJson(it, ShopSettingResult::class.java)
                    toast(data.msg)
                    // Only status "ok" closes the screen; any other status shows the message and
                    // leaves it open.
                    if (data.status == "ok") {
                        setResult(2000)
                        finish()
                        EventBus.getDefault().post(EventBusModel(1000, "店铺基本更新"))
                    }
                }
                fail {
                    toast(it.msg)
                }
            }
        }
        when (v.id) {
            R.id.llTime1 -> {
                // The callback receives the picked time text and writes it into the row's field.
                val dialog = Time2Dialog(this@ActivityShopBusinessHours, {
                    tvFwbz.setText(it)
                })
                dialog.setTime(tvFwbz.text.toString())
                dialog.show()
            }
            R.id.llTime2 -> {
                val dialog = Time2Dialog(this@ActivityShopBusinessHours, {
                    tvThbz.setText(it)
                })
                dialog.setTime(tvThbz.text.toString())
                dialog.show()
            }
        }
    }

    override fun initData() {
        super.initData()
        loadingData()
    }

    private fun loadingData() {
        val time = intent.getStringExtra("time")
        // For example, "09:00-21:00" splits into "09:00" and "21:00". A missing extra, or text
        // without exactly one dash, leaves both fields unchanged.
        if(time?.split("-")?.size==2) {
            tvFwbz.setText(time?.split("-")!![0])
            tvThbz.setText(time?.split("-")!![1])
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When request 1000 returns 2000, the fields are read again from this screen's own intent
        // extra.
        if (requestCode == 1000 && resultCode == 2000) {
            loadingData()
        }
    }

    override fun invasionStatusBar() = true

    override fun bindLayout(): Int = R.layout.activity_shop_business_hours
}
