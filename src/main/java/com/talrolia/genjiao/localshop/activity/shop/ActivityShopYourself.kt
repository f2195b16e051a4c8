/*
 * Shows and edits a shop's pickup settings: an on/off switch, contact name and phone, a
 * province/city/area address, working hours and seven weekday toggles. During data init,
 * loadingData copies the app's cached shopInfo.yourself into the views and the fields. The address
 * and time dialogs write back into province/city/area and time1/time2. The weekday views keep
 * their state only in isSelected. Tapping the function button builds a ShopYourselfRequest from
 * all of this and POSTs it. An "ok" reply posts an EventBus event, returns result code 2000 and
 * closes the page.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.talrolia.common.base.EventBusModel
import com.talrolia.common.dailog.AddressDialog
import com.talrolia.common.dailog.TimeDialog
import com.talrolia.common.http.DataResult
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.manage.ShopYourselfRequest
import com.talrolia.genjiao.localshop.http.manage.ShopYourselfResult
import kotlinx.android.synthetic.main.activity_shop_yourself.*
import org.greenrobot.eventbus.EventBus
import pers.victor.ext.toast

/**
页面名称 : 到店自提

 */
class ActivityShopYourself : HeadBaseActivity() {

    /**
     * Region names chosen in AddressDialog or loaded from the cached shop info. They are sent as
     * aprovice/acity/aarea and also preselect the dialog. They stay empty until one of those sets
     * them.
     */
    var province: String = ""
    var city: String = ""
    var area: String = ""

    /**
     * Opening and closing times, joined with "-" into worktime on save. These defaults stay in
     * place when the stored worktime does not split into exactly two parts.
     */
    var time1: String = "8:30"
    var time2: String = "18:00"

    override fun initWidgets() {
        super.initWidgets()
        setTitle("到店自提")
        setFunctionVisibility(true)
        setFunctionTitle("保存")

    }

    override fun setListener() {
        super.setListener()
        // Routes taps on the address row, the date row and the seven weekday views to
        // onWidgetsClick.
        click(llAddress, tvName1,tvName2,tvName3,tvName4,tvName5,tvName6,tvName7,llDate)

    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {
            R.id.vFunction -> {
                val request = ShopYourselfRequest()
                request.token = token
                request.shopId = "-1"
                // A checked switch sends 1 and an unchecked one sends 0, the same encoding
                // loadingData reads back.
                request.selfstate = if(sAutoOrder2.isChecked)1 else 0
                request.name = etName.text.toString()
                request.phone = etPhone.text.toString()
                request.sex = 0
                request.aprovice = province
                request.acity = city
                request.aarea = area
                // With the defaults this gives "8:30-18:00", and loadingData later splits that on
                // the same "-".
                request.worktime = time1 + "-" + time2
                // one "1"/"0" flag per weekday, comma separated
                request.workdate =
                    "" +
                            (if (tvName1.isSelected) "1" else "0") + "," +
                            (if (tvName2.isSelected) "1" else "0") + "," +
                            (if (tvName3.isSelected) "1" else "0") + "," +
                            (if (tvName4.isSelected) "1" else "0") + "," +
                            (if (tvName5.isSelected) "1" else "0") + "," +
                            (if (tvName6.isSelected) "1" else "0") + "," +
                            (if (tvName7.isSelected) "1" else "0")
                request.aaddress = etAddress.text.toString()
                // The success callback parses the raw response again with Gson. It shows
                // result.msg and calls relist on every reply before the status is checked.
                http<ShopYourselfResult>() {
                    url = ServiceUrl.shopYourselfUrl
                    httpType = HttpType.POST
                    body = request.parameters
                    success {
                        var result = Gson().fromJson(it, ShopYourselfResult::class.java)
                        toast(result.msg)
                        relist(result)
                        // Only status "ok" broadcasts event 1000, sets result 2000 for the caller
                        // and finishes. Any other status leaves the page open with its inputs
                        // intact.
                        if(result.status == "ok"){
                            EventBus.getDefault().post(EventBusModel(1000,"店铺基本更新"))
                            setResult(2000)
                            finish()
                        }
                    }
                    // On a failed request only the message is shown, and every field keeps its
                    // value.
                    fail { toast(it.msg) }
                }
            }

            R.id.llAddress -> {
                val dialog: AddressDialog =
                    AddressDialog(this@ActivityShopYourself) { p, c, a ->
                        this@ActivityShopYourself.province = p.name
                        this@ActivityShopYourself.city = c.name
                        this@ActivityShopYourself.area = a.name
                        tvAddress.text =
                            String.format("%s-%s-%s", p.name, c.name, a.name)
                    }
                // Opens on the region already held, and the callback updates both the fields and
                // the "p-c-a" label together.
                dialog.setRegion(province,city,area)
                dialog.show()
            }

            R.id.llDate -> {
                val dialog = TimeDialog(this@ActivityShopYourself) { t1, t2 ->
                    this@ActivityShopYourself.time1 = t1
                    this@ActivityShopYourself.time2 = t2
                    tvDate.text = "$t1-$t2"
                }
                // Starts from the current times, and the callback stores the new pair and shows it
                // as "t1-t2".
                dialog.setTime(time1, time2)
                dialog.show()
            }

            // Each weekday tap flips the view's selected state, and the save step reads that state
            // to build workdate.
            R.id.tvName1 -> {
                findViewById<TextView>(R.id.tvName1).isSelected = !findViewById<TextView>(R.id.tvName1).isSelected
            }
            R.id.tvName2 -> {
                findViewById<TextView>(R.id.tvName2).isSelected = !findViewById<TextView>(R.id.tvName2).isSelected
            }
            R.id.tvName3 -> {
                findViewById<TextView>(R.id.tvName3).isSelected = !findViewById<TextView>(R.id.tvName3).isSelected
            }
            R.id.tvName4 -> {
                findViewById<TextView>(R.id.tvName4).isSelected = !findViewById<TextView>(R.id.tvName4).isSelected
            }
            R.id.tvName5 -> {
                findViewById<TextView>(R.id.tvName5).isSelected = !findViewById<TextView>(R.id.tvName5).isSelected
            }
            R.id.tvName6 -> {
                findViewById<TextView>(R.id.tvName6).isSelected = !findViewById<TextView>(R.id.tvName6).isSelected
            }
            R.id.tvName7 -> {
                findViewById<TextView>(R.id.tvName7).isSelected = !findViewById<TextView>(R.id.tvName7).isSelected
            }
        }
    }

    override fun initData() {
        super.initData()
        loadingData()
    }

    private fun loadingData(){
        // When shop info or its yourself part is missing, nothing is filled and the fields keep
        // their defaults.
        if(getApp()?.shopInfo != null && getApp()?.shopInfo!!.yourself != null){
            var yourself = getApp()?.shopInfo!!.yourself!!
            sAutoOrder2.isChecked = yourself.selfstate == 1
            etName.setText(yourself!!.name.toString())
            province = yourself.aprovice
            city = yourself.acity
            area = yourself.aarea
            tvAddress.text = yourself.aprovice + "-" + yourself.acity + "-" + yourself.aarea
            etAddress.setText(yourself.aaddress)
            etPhone.setText(yourself.phone)

            tvDate.text = yourself.worktime
            // For example, "8:30-18:00" splits into two parts. A value without exactly one "-"
            // keeps the previous times, while tvDate still shows the raw string.
            var times = yourself.worktime.split("-")
            if(times.size == 2){
                time1 = times[0]
                time2 = times[1]
            }
            var dates = yourself.workdate.split(',')
            // With fewer than seven entries the weekday views are left unchanged, and any entries
            // past seven are ignored. For example, "1,1,1,1,1,0,0" selects the first five.
            if(dates.size >= 7){
                tvName1.isSelected = dates[0] == "1"
                tvName2.isSelected = dates[1] == "1"
                tvName3.isSelected = dates[2] == "1"
                tvName4.isSelected = dates[3] == "1"
                tvName5.isSelected = dates[4] == "1"
                tvName6.isSelected = dates[5] == "1"
                tvName7.isSelected = dates[6] == "1"
            }

        }
    }

    fun skinActivity(position : Int){
        // Opens another instance of this page with request code 1000, which onActivityResult
        // checks.
        startActivityForResult(Intent(this,ActivityShopYourself::class.java),1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Requires both request code 1000 and the 2000 a successful save sets. Only then does it
        // rerun loadingData against the app's shop info.
        if(requestCode == 1000 && resultCode == 2000){
            loadingData()
        }
    }

    private fun bindingDataToView(data: DataResult?) {}


    /**
     * Layout that supplies the synthetic view references used throughout this class.
     */
    override fun bindLayout(): Int {
        return R.layout.activity_shop_yourself
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }
}
