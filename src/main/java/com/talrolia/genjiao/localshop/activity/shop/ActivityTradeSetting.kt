/*
 * Presents a settings menu whose four rows each open a separate activity. setListener registers
 * the rows with click, and onWidgetsClick maps each row's view id to the activity it starts. These
 * use a plain startActivity, so no result comes back from them.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View
import com.talrolia.common.http.DataResult
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import kotlinx.android.synthetic.main.activity_trade_setting.*

class ActivityTradeSetting : HeadBaseActivity() {
    override fun initWidgets(){
        super.initWidgets()
        setTitle("交易设置")
    }
    override fun setListener(){
        super.setListener()
        // A row left out here never reaches onWidgetsClick, even though its id is matched there.
        click(llThdzsz)
        click(llDdzt)
        click(llTcps)
        click(llYdfh)
    }
    override fun onWidgetsClick(v:View){
        super.onWidgetsClick(v)
        when(v.id){
            R.id.llDdzt->{
                startActivity(Intent(this,ActivityShopYourself::class.java))
            }
            R.id.llTcps->{
                startActivity(Intent(this,ActivityCityDistribution::class.java))
            }
            R.id.llThdzsz->{
                startActivity(Intent(this,ActivityReturnAddress::class.java))
            }
            R.id.llYdfh->{
                startActivity(Intent(this,ActivityYidiDelivery::class.java))
            }
        }
    }
    override fun initData(){
        super.initData()
        loadingData()
    }
    private fun loadingData(){
    }
    private fun bindingDataToView(data: DataResult){
    }
    fun skinActivity(position: Int){
        startActivityForResult(Intent(this, ActivityTradeSetting::class.java),1000)
    }
    // Only result 2000 for request 1000 triggers loadingData; any other code is handled by super
    // alone.
    override fun onActivityResult(requestCode:Int, resultCode:Int, data: Intent?){
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode==1000&&resultCode==2000 -> {
                loadingData()
            }
        }
    }
    override fun invasionStatusBar():Boolean=true
    override fun bindLayout():Int=R.layout.activity_trade_setting
}
