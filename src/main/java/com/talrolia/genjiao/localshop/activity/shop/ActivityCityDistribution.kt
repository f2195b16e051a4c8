/*
 * Edits the shop's same-city delivery settings. Two switches and two price fields are filled from
 * the cached app.shopInfo when data loads. Pressing the header function button posts them to
 * ServiceUrl.cityDistributionUrl. A reply with status "ok" posts an EventBus update with code
 * 1000, sets result code 2000 and closes the screen. A caller that started this screen with
 * request code 1000 reloads its fields when it gets that 2000.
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
import com.talrolia.genjiao.localshop.http.manage.CityDistributionRequest
import com.talrolia.genjiao.localshop.http.manage.CityDistributionResult
import kotlinx.android.synthetic.main.activity_city_distribution.*
import org.greenrobot.eventbus.EventBus
import pers.victor.ext.toast

class ActivityCityDistribution : HeadBaseActivity(){
    override fun initWidgets() {
        super.initWidgets()
        setTitle("同城配送")
        setFunctionVisibility(true)
        // Clicks on this header button are handled by the R.id.vFunction branch below.
        setFunctionTitle("保存")
    }

    override fun setListener() {
        super.setListener()
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when(v.id){
            R.id.vFunction ->{
                // Each switch is sent as 1 when checked and 0 otherwise; loadingData treats only 1
                // as checked.
                val autoOrder = if(sAutoOrder.isChecked) 1 else 0
                val autoOrder2 = if(sAutoOrder2.isChecked) 1 else 0
                // An empty field is sent as 0.0. Any other text must parse as a Double, else it is
                // refused with the field's hint.
                val price = if (etPrice.text.toString()!=""){etPrice.text.toString().toDoubleOrNull() ?: return toast("请输入配送费")}else{0.0}
                // Same rule for the minimum order price: "" sends 0.0, "12.5" sends 12.5, and
                // "abc" shows the hint and returns before any request is built.
                val qs = if (etPrice2.text.toString()!=""){etPrice2.text.toString().toDoubleOrNull() ?: return toast("请输入起送价")}else{0.0}
                val params = CityDistributionRequest().apply {
                    token = getToken()
                    // shopId is always sent as "-1", whatever app.shopInfo holds.
                    shopId = "-1"
                    // The names cross over: the etPrice value goes into fee, and the etPrice2
                    // value goes into price.
                    fee = price
                    this.price = qs
                    state = autoOrder
                    citystate = autoOrder2
                }
                http {
                    url = ServiceUrl.cityDistributionUrl
                    httpType =  HttpType.POST
                    body = params.parameters
                    success {
                        val result = Gson().fromJson(it,CityDistributionResult::class.java)
                        // The reply's msg is shown whatever the status.
                        toast(result.msg)
                        relist(result)
                        // Only "ok" broadcasts the update, returns 2000 and closes the screen; any
                        // other status keeps it open for another try.
                        if (result.status == "ok") {
                            EventBus.getDefault().post(EventBusModel(1000, "店铺基本更新"))
                            setResult(2000)
                            finish()
                        }
                    }
                    fail { toast(it.msg) }
                }
            }
        }
    }


    override fun initData() {
        super.initData()
        loadingData()
    }

    private fun loadingData() {
        // The null checks guard the !! dereferences; when either value is null, the widgets keep
        // their layout defaults.
        if (app?.shopInfo !=null) {
            if (app?.shopInfo!!.cityDistribution !=null){
                val model = app?.shopInfo!!.cityDistribution!!
                sAutoOrder2.isChecked = model.citystate == 1
                sAutoOrder.isChecked = model.state == 1
                // The text written here has to parse as a Double again, or the next save is
                // refused.
                etPrice.setText(model.fee.toString())
                etPrice2.setText(model.price.toString())
            }
        }
    }


    fun skinActivity(position:Int){
        val intent = Intent(this, ActivityCityDistribution::class.java)
        // Request code 1000 is the one onActivityResult checks.
        startActivityForResult(intent,1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A 2000 from a child instance means its save succeeded. Fields are then re-read from the
        // cached app.shopInfo, not from the server.
        if (requestCode == 1000 && resultCode == 2000)
            loadingData()
    }

    private fun bindingDataToView(data: DataResult) {
    }

    override fun bindLayout(): Int {
        return R.layout.activity_city_distribution
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }
}
