/*
 * Shows the details of one service order. initData reads the order id from the launching intent
 * and posts it with the token to the order-info endpoint. On an "ok" reply, the returned record
 * fills the header views and status label and goes into the list that backs the RecyclerView
 * adapter. That first record also supplies the phone number dialed when llSi3 is tapped, and a
 * specific activity result reloads the order.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.adapter.order.OrderInfoAdapter
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.order.ServiceDetailModel
import com.talrolia.genjiao.localshop.http.order.ServiceOrderInfoRequest
import com.talrolia.genjiao.localshop.http.order.ServiceOrderInfoResult
import com.talrolia.genjiao.localshop.utils.CustomLinearLayoutManager
import kotlinx.android.synthetic.main.activity_order_info.*

import pers.victor.ext.toast

class ActivityOrderInfo: HeadBaseActivity() {
    lateinit var adapter: OrderInfoAdapter
    /**
     * Comes from the "orderId" intent extra and is sent as the request's orderId.
     */
    var orderId: String=""
    /**
     * The same list instance is handed to OrderInfoAdapter, so items added here show up after
     * notifyDataSetChanged; element 0 is also the dial target.
     */
    var datas= arrayListOf<ServiceDetailModel>()

    override fun initWidgets() {
        super.initWidgets()
        setTitle("订单详情")

        val manager = CustomLinearLayoutManager(this)
        manager.orientation= RecyclerView.VERTICAL
        rvData.layoutManager=manager
        adapter= OrderInfoAdapter(this,datas)
        rvData.adapter=adapter
    }

    override fun setListener() {
        super.setListener()
        click(llSi3)
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when(v.id){
            R.id.llSi3->{
                // Before a successful load the list is empty, so a tap does nothing instead of
                // reading index 0.
                if(datas.size>0){
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("tel:${datas[0].memberPhone}")
                        )
                    )
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // This must be set before loadingData runs, because the request copies orderId when it is
        // built.
        orderId= intent.getStringExtra("orderId")

        loadingData()
    }

    private fun loadingData(){
        val request= ServiceOrderInfoRequest()
        request.token=token
        request.orderId=orderId
        http {
            url=ServiceUrl.serviceOrderInfoUrl
            httpType= HttpType.POST
            body=request.parameters
            success{
                val result=Gson().fromJson(it,ServiceOrderInfoResult::class.java)
                // Only status "ok" binds data; any other status is ignored without a message,
                // while transport failures show the fail message as a toast.
                if(result.status=="ok"){
                    bindingDataToView(result.data)
                }
            }
            fail {
                toast(it.msg)
            }
        }
    }

    private fun bindingDataToView(data: ServiceDetailModel?){
        if(data!=null){
            Glide.with(this).load(data.memberHeadImg).into(ivHeadImg)
            tvShopName.text=data.memberNickname

            // Appends the record to the list the adapter shares, then notifies it so the rows
            // redraw.
            datas.add(data)
            adapter.notifyDataSetChanged()

            // Only states 1 to 4 set a label; any other value leaves tvStatus showing whatever it
            // had before.
            when(data.state){
                1->{
                    tvStatus.text="待使用"
                }
                2->{
                    tvStatus.text="已使用"
                }
                3->{
                    tvStatus.text="已过期"
                }
                4->{
                    tvStatus.text="已退款"
                }
            }

            tvOrderNum.text=data.orderno
            tvPlateTime.text=data.ordertime
            tvPayType.text=data.payway
            tvGoodsPrice.text=data.price
            tvYhq.text=data.couponmoney
            tvPrice.text=data.money
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            // A reload happens only when request code 1000 comes back with result code 2000; every
            // other pair is ignored.
            1000->{
                when(resultCode){
                    2000->{
                        loadingData()
                    }
                }
            }
        }

    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun bindLayout(): Int {
        return R.layout.activity_order_info
    }
}
