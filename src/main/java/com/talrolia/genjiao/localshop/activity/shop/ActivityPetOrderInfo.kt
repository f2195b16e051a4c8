/*
 * Shows one pet-shop order's details. initData reads the order id from the launching Intent and
 * posts it with the stored token to the order-info endpoint. A reply whose status is "ok" is
 * parsed with Gson and written into the header, status and price fields and the product list. The
 * product list is the shared datas list, which the adapter built in initWidgets reads, so it is
 * refilled in place and the adapter is notified. A matching activity result repeats the same
 * request.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.adapter.order.PetOrderInfoAdapter
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.order.PetOrderInfoModel
import com.talrolia.genjiao.localshop.http.order.PetOrderInfoRequest
import com.talrolia.genjiao.localshop.http.order.PetOrderInfoResult
import com.talrolia.genjiao.localshop.http.order.PetOrderProductModel
import com.talrolia.genjiao.localshop.utils.CustomLinearLayoutManager
import kotlinx.android.synthetic.main.activity_pet_order_info.*
import pers.victor.ext.toast

/**
 * 宠物店-订单详情
 */
class ActivityPetOrderInfo : HeadBaseActivity() {
    var orderId:String = ""
    lateinit var adapter:PetOrderInfoAdapter
    /**
     * Backing list handed to the adapter by reference, so it must stay the same instance; updates
     * clear and refill it rather than replace it.
     */
    var datas:ArrayList<PetOrderProductModel> = ArrayList()
    override fun initWidgets() {
        super.initWidgets()
        setTitle("订单详情")
        rvData.layoutManager = CustomLinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        adapter = PetOrderInfoAdapter(this,datas)
        rvData.adapter = adapter
    }

    override fun setListener() {
        super.setListener()
        click(llSi3)
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when(v){
            llSi3->{
                if(datas.size > 0){

                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // The caller must supply an "orderId" string extra, because the nullable result is
        // assigned to a non-null String and fails if the extra is absent.
        orderId = intent.getStringExtra("orderId")
        //获取订单详情
        loadingData()
    }

    private fun loadingData(){
        val request = PetOrderInfoRequest()
        request.token = token
        request.orderId = orderId
        http {
            url = ServiceUrl.petOrderInfoUrl
            httpType = HttpType.POST
            body = request.parameters
            success {
                val result = Gson().fromJson(it,PetOrderInfoResult::class.java)
                // Replies whose status is not "ok" are dropped without any message; only the fail
                // block below shows a toast, with its msg.
                if(result.status == "ok"){
                    bindingDataToView(result.data)
                }
            }
            fail {
                it.msg.toast()
            }
        }
    }

    fun bindingDataToView(data:PetOrderInfoModel?){
        if(data != null){
            Glide.with(this).load(data.memberHeadImg).into(ivHeadImg)
            tvShopName.text = data.memberNickname
            datas.clear()
            // When data is present its products must be non-null, since the !! operator throws
            // otherwise.
            datas.addAll(data.products!!)
            adapter.notifyDataSetChanged()
            // Only states 1 to 4 set a label; any other value leaves tvStatus with its previous
            // text.
            when(data.state){
                1->{
                    tvStatus.text = "待使用"
                }
                2->{
                    tvStatus.text = "已使用"
                }
                3->{
                    tvStatus.text = "已过期"
                }
                4->{
                    tvStatus.text = "已退款"
                }
            }
            tvOrderNum.text = data.orderno
            tvPlateTime.text = data.ordertime
            tvPayType.text = data.payway
            tvGoodsPrice.text = data.money.toString()
            tvYhq.text = data.couponmoney.toString()
            tvPrice.text = data.money.toString()
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_pet_order_info
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //重新获取数据
        if(requestCode == 1000 && resultCode == 2000){
            loadingData()
        }
    }
}
