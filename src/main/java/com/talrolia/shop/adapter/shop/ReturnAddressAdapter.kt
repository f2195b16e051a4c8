/*
 * Lists return addresses through BaseQuickAdapter, showing each name and the joined address. The
 * adapter is the one click listener for every row's edit icon. At bind time the holder stores its
 * address on that icon. A tap reads it back and opens ActivityReturnEditAddress for a result, with
 * request code 1000, from the hosting activity.
 */
package com.talrolia.shop.adapter.shop

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrolia.common.base.BaseActivity
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.shop.ActivityReturnEditAddress
import com.talrolia.genjiao.localshop.http.manage.ReturnAddressModel

class ReturnAddressAdapter(context: Context,datas: List<ReturnAddressModel>): BaseQuickAdapter<ReturnAddressModel, ReturnAddressAdapter.ReturnAddressHolder>(R.layout.item_return_address,datas),View.OnClickListener{
    /**
     * A separate copy of the given list; convert and onClick never read it.
     */
    var datas=ArrayList<ReturnAddressModel>()
    var context:Context?=null

    init {
        this.context=context
        this.datas.addAll(datas)
    }

    override fun convert(helper: ReturnAddressHolder?, item: ReturnAddressModel?) {
        // Every edit icon shares this adapter as its listener, so setting it again on rebinding is
        // harmless.
        helper?.ivEdit!!.setOnClickListener(this)
        helper?.bindingDataToView(item)
    }

    override fun onClick(v: View?) {
        var intent=Intent(this.context,ActivityReturnEditAddress::class.java)
        // the edit button carries the bound address as its tag
        intent.putExtra("data",v?.tag as ReturnAddressModel)
        (context as BaseActivity).startActivityForResult(intent,1000)
    }

    class ReturnAddressHolder(view:View):BaseViewHolder(view){
        lateinit var  data: ReturnAddressModel
        var ivEdit:ImageView=view.findViewById(R.id.ivEdit)
        var tvAddress:TextView=view.findViewById(R.id.tvAddress)
        var tvName:TextView=view.findViewById(R.id.tvName)


        fun bindingDataToView(data:ReturnAddressModel?){
            this.data=data!!
            ivEdit?.tag=data
            // The parts are joined with no separators: provice "A", city "B", area "C" and address
            // "12 Road" show as "ABC12 Road".
            tvAddress?.text=data.provice+data.city+data.area+data.address
            tvName?.text=data.name
        }

    }
}
