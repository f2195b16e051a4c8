/*
 * Binds each ServiceDetailModel into an item_order row. convert passes the item to
 * OrderListHolder, which finds its image and text views once in its constructor. Each bind then
 * only loads the service image through Glide and sets the name and amount text.
 */
package com.talrolia.genjiao.localshop.adapter.order

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.http.order.ServiceDetailModel

/**
 * 服务订单列表适配器
 *
 */
class OrderInfoAdapter(var context: Context, datas: MutableList<ServiceDetailModel>) : BaseQuickAdapter<ServiceDetailModel, OrderInfoAdapter.OrderListHolder>(R.layout.item_order, datas) {
    /**
     * The init block fills this list once with a copy of the list given to the constructor, so
     * later additions or removals in either list do not show up in the other.
     */
    var datas: ArrayList<ServiceDetailModel> = ArrayList()
    var isViewFun = true

    init {
        this.datas.addAll(datas)
    }

    override fun convert(helper: OrderListHolder?, item: ServiceDetailModel?) {
        // The !! requires a non-null item, and a null holder skips binding.
        helper?.bindingDataToView(item!!)
    }

    class OrderListHolder : BaseViewHolder {
        lateinit var ivImg: ImageView
        lateinit var tvServiceName: TextView
        lateinit var tvPrice: TextView
        lateinit var tvStatus: TextView
        lateinit var data: ServiceDetailModel

        /**
         * Each view is found once per holder, so every bind reuses these references instead of
         * searching the row again.
         */
        constructor(itemView: View) : super(itemView) {
            ivImg = itemView.findViewById(R.id.ivImg)
            tvServiceName = itemView.findViewById(R.id.tvServiceName)
            tvPrice = itemView.findViewById(R.id.tvPrice)
            tvStatus = itemView.findViewById(R.id.tvStatus)
        }

        fun bindingDataToView(data: ServiceDetailModel) {
            this.data = data
            Glide.with(ivImg?.context).load(data.serviceImage).into(ivImg)
            tvServiceName.text = data?.servicename
            tvPrice.text = data?.money
        }
    }
}
