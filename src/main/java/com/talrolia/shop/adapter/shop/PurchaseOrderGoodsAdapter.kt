/*
 * Shows purchase order goods in a RecyclerView. Each row is filled by its holder with price,
 * quantity, name and a Glide-loaded image. A tap passes that row's model to the adapter's
 * onItemClickListener. The holder keeps the adapter itself and reads the listener only when the
 * tap happens, so the listener can be set or replaced after the list is showing.
 */
package com.talrolia.shop.adapter.shop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.http.purchase.PurchaseOrderGoodsModel

class PurchaseOrderGoodsAdapter(var context:Context,var items:List<PurchaseOrderGoodsModel>):RecyclerView.Adapter<PurchaseOrderGoodsAdapter.PurchaseOrderGoodsHolder>() {

    /**
     * When this is null, taps do nothing. It is read again on every tap.
     */
    var onItemClickListener:OnItemClickListener?=null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchaseOrderGoodsHolder {
        var view=LayoutInflater.from(parent.context).inflate(R.layout.item_purchase_order,parent,false)
        return PurchaseOrderGoodsHolder(this,view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PurchaseOrderGoodsHolder, position: Int) {
        // Positions come from getItemCount, so the index stays within items.
        holder.bindingDataToView(items.get(position))

    }

    class PurchaseOrderGoodsHolder(adapter: PurchaseOrderGoodsAdapter,view: View) : RecyclerView.ViewHolder(view),View.OnClickListener {
        var tvPrice: TextView = view.findViewById(R.id.tvPrice)
        var tvNum: TextView = view.findViewById(R.id.tvNum)
        var tvName: TextView = view.findViewById(R.id.tvName)
        var ivImg:ImageView=view.findViewById(R.id.ivImg)
        /**
         * Replaced on each bind, so a recycled holder reports the row it currently shows.
         */
        lateinit var data: PurchaseOrderGoodsModel
        var adapter:PurchaseOrderGoodsAdapter?=null
        init {
            this.adapter=adapter
            view.setOnClickListener(this)
        }
        fun bindingDataToView(data: PurchaseOrderGoodsModel) {
            this.data=data
            // The values are joined as they are: price 12.5 and buyNum 3 show as ￥12.5 and x3.
            tvPrice.text="￥"+data.price
            tvNum.text="x"+data.buyNum
            tvName.text=data.goodsName
            Glide.with(ivImg.context).load(data.goodsImage).into(ivImg)
        }

        override fun onClick(v: View?) {
            adapter?.onItemClickListener?.onItemClick(this.data)
        }
    }

    interface OnItemClickListener{
        fun onItemClick(data: PurchaseOrderGoodsModel)
    }
}
