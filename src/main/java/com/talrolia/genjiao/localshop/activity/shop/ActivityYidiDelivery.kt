/*
 * Edits the shop's delivery settings: one switch and one fee for car transport and one of each for
 * air transport, saved to the server with a POST. On open, loadingData fills the fields from the
 * shop info held by the app. On the title-bar function button, the fields are read into an
 * AllopatryDistributionRequest and posted. Gson parses the reply, whose message is toasted and
 * handed to relist. Only an "ok" status broadcasts an EventBus update, sets result code 2000 and
 * closes the screen.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.talrolia.common.base.EventBusModel
import com.talrolia.common.http.DataResult
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.getToken
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.manage.AllopatryDistributionRequest
import com.talrolia.genjiao.localshop.http.manage.AllopatryDistributionResult
import kotlinx.android.synthetic.main.activity_yidi_delivery.*
import org.greenrobot.eventbus.EventBus
import pers.victor.ext.toast

class ActivityYidiDelivery : HeadBaseActivity() {

    override fun setListener() {
        super.setListener()
    }

    override fun initWidgets() {
        super.initWidgets()
        setTitle("异地配送")
        setFunctionVisibility(true)
        setFunctionTitle("保存")
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        if (v.id == R.id.vFunction) {
            // Each switch maps to 1 when on and 0 when off; sAutoOrder is the air switch and
            // sAutoOrder2 the car switch, the same pairing loadingData uses.
            val airState = if (sAutoOrder.isChecked) 1 else 0
            val carState = if (sAutoOrder2.isChecked) 1 else 0
            // deliverstate is 1 when at least one mode is on: air off with car on gives 1, and
            // both off gives 0.
            val deliverstate = if (airState == 1 || carState == 1) 1 else 0
            // An empty price field is sent as 0.0; any other text is parsed as a Double, and text
            // that is no number is refused.
            val carfee = if (etCardPrice.text.toString() != "") etCardPrice.text.toString().toDoubleOrNull() ?: return toast("请输入汽运运费") else 0.0
            // This follows the car fee rule: empty gives 0.0, "12.5" gives 12.5, and "abc" shows a
            // toast and returns before any request is built.
            val airfee = if (etAraPrice.text.toString() != "") etAraPrice.text.toString().toDoubleOrNull() ?: return toast("请输入空运运费") else 0.0
            val request = AllopatryDistributionRequest().apply {
                token = getToken()
                // shopId is always sent as the fixed value "-1".
                shopId = "-1"
                this.deliverstate = deliverstate
                this.airfee = airfee
                this.carfee = carfee
                this.airstate = airState
                this.carstate = carState
            }
            http {
                url = ServiceUrl.allopatryDistributionUrl
                httpType = HttpType.POST
                body = request.parameters
                success {
                    val result = Gson().fromJson(it, AllopatryDistributionResult::class.java)
                    toast(result.msg)
                    relist(result)
                    // Any other status leaves the form open, with the server message already shown
                    // by the toast above.
                    if (result.status == "ok") {
                        //发送如果设置更改的广播
                        EventBus.getDefault().post(EventBusModel(1000, "店铺基本更新"))
                        // Result code 2000, together with request code 1000, is what
                        // onActivityResult checks before it reloads the fields.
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
        // If the app, its shopInfo or its allopatryDistribution is null, the fields keep their
        // layout defaults.
        if (getApp()?.shopInfo != null && getApp()?.shopInfo!!.allopatryDistribution != null) {
            val distribution = getApp()?.shopInfo!!.allopatryDistribution
            sAutoOrder2.isChecked = distribution!!.carstate == 1
            sAutoOrder.isChecked = distribution.airstate == 1
            etCardPrice.setText(distribution.carfee.toString())
            etAraPrice.setText(distribution.airfee.toString())
        }
    }

    private fun bindingDataToView(data: DataResult) {

    }

    override fun bindLayout(): Int {
        return R.layout.activity_yidi_delivery
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    fun skinActivity(position: Int) {
        val intent = Intent(this, ActivityYidiDelivery::class.java)
        // Request code 1000 pairs with the check in onActivityResult.
        startActivityForResult(intent,1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request/result pair refreshes the fields from the app's shop info.
        if(requestCode==1000 && resultCode==2000){
            loadingData()
        }
    }

}
