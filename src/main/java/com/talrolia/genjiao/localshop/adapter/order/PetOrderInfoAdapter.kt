/*
 * Shows the products of a pet order, one item_order row per PetOrderProductModel. The base adapter
 * passes each item to convert, which hands it to OrderListHolder; the holder finds its views once
 * and fills image, name and price on each bind.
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
import com.talrolia.genjiao.localshop.http.order.PetOrderProductModel

class PetOrderInfoAdapter(context: Context, datas: List<PetOrderProductModel>) : BaseQuickAdapter<PetOrderProductModel, PetOrderInfoAdapter.OrderListHolder>(R.layout.item_order, datas) {

    /**
     * This is a separate copy of the constructor list. Rows are bound from the list given to the
     * base adapter, not from this one.
     */
    var datas = ArrayList<PetOrderProductModel>()
    var context: Context?
    var isViewFun = true

    init {
        this.context = context
        this.datas.addAll(datas)
    }

    override fun convert(helper: OrderListHolder?, item: PetOrderProductModel?) {
        helper?.bindingDataToView(item)
    }


    class OrderListHolder(view: View) : BaseViewHolder(view) {
        lateinit var data: PetOrderProductModel
        lateinit var ivImg: ImageView
        lateinit var tvServiceName: TextView
        lateinit var tvPrice: TextView
        lateinit var tvStatus: TextView

        /**
         * Views are looked up once per holder, so rebinding a recycled row only rewrites its image
         * and text.
         */
        init {
            ivImg = view.findViewById(R.id.ivImg)
            tvServiceName = view.findViewById(R.id.tvServiceName)
            tvPrice = view.findViewById(R.id.tvPrice)
            tvStatus = view.findViewById(R.id.tvStatus)
        }

        fun bindingDataToView(data: PetOrderProductModel?) {
            // A null item throws here, so every element of the list must be non-null.
            this.data = data!!
            Glide.with(ivImg.context).load(data.productimg).into(ivImg)
            tvServiceName.text = data.productname
            tvPrice.text = data.price.toString()
        }
    }

}
