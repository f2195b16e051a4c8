/*
 * Sets up a screen with a vertical list, pull-to-refresh and a page counter around loadingData.
 * initData calls loadingData once. Pull-to-refresh resets page to 1 and clears datas before
 * calling it again, and a result of 2000 for request 1000 also calls it.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.talrolia.common.http.DataResult
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import kotlinx.android.synthetic.main.activity_transaction_customer.*

class ActivityTransactionCustomer:HeadBaseActivity(){
    // Page number to request; set back to 1 on every pull-to-refresh.
    var page:Int=1
    var viewFlag:Int=1
    // Rows kept between loads; pull-to-refresh empties it before reloading.
    var datas=ArrayList<DataResult>()


    override fun initWidgets(){
        super.initWidgets()
        setTitle("成交客户")
        // A vertical LinearLayoutManager makes rvData lay its rows out as a single scrolling
        // column.
        var rvDataManager=LinearLayoutManager(this)
        rvDataManager.orientation=LinearLayoutManager.VERTICAL
        rvData.layoutManager=rvDataManager
    }

    override fun setListener(){
        super.setListener()
        srlData.setOnRefreshListener(object:SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh(){
                page=1
                datas.clear()
                loadingData()
            }
        })
    }

    override fun onWidgetsClick(v:View){
        super.onWidgetsClick(v)
        when(v.id){
        }
    }

    override fun initData(){
        super.initData()
        loadingData()
    }
    fun skinActivity(position: Int){
        startActivityForResult(Intent(this,ActivityTransactionCustomer::class.java),1000)
    }
    // Result 2000 for request 1000 calls loadingData with page unchanged, so datas is not cleared
    // first.
    override fun onActivityResult(requestCode:Int, resultCode:Int, data: Intent?){
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode==1000&&resultCode==2000 -> {
                loadingData()
            }
        }
    }
    private fun loadingData(){
    }
    private fun bindingDataToView(data: DataResult){
    }
    override fun invasionStatusBar():Boolean=true
    override fun bindLayout():Int=R.layout.activity_transaction_customer
}
