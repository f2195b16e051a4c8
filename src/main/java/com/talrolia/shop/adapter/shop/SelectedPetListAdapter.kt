/*
 * Shows a list of SellPetRequest entries in the same row layout the goods list uses. Each row
 * shows the pet name, price, picture, a selection check box and, for some states, a status label.
 * convert passes each item to PetListHolder.bindingDataToView, which writes into views found once
 * when the holder is built.
 */
package com.talrolia.shop.adapter.shop

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.http.pet.SellPetRequest
import java.util.ArrayList

class SelectedPetListAdapter(var context:Context,var items:ArrayList<SellPetRequest>):BaseQuickAdapter<SellPetRequest,SelectedPetListAdapter.PetListHolder>(R.layout.item_service_item2,items) {
    override fun convert(helper: PetListHolder?, item: SellPetRequest?) {
        // Unlike the goods adapter, a null holder also throws here, as does a null item.
        helper!!.bindingDataToView(item!!)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class PetListHolder(view: View) : BaseViewHolder(view){
        lateinit var tvName:TextView
        lateinit var tvStatus:TextView
        lateinit var tvPrice:TextView
        lateinit var ivIcon:ImageView
        lateinit var cbSelected: CheckBox
        lateinit var data:SellPetRequest
        init {
            tvName = view.findViewById<TextView>(R.id.tvName)
            tvStatus = view.findViewById<TextView>(R.id.tvStatus)
            tvPrice = view.findViewById<TextView>(R.id.tvPrice)
            ivIcon = view.findViewById<ImageView>(R.id.ivIcon)
            cbSelected = view.findViewById<CheckBox>(R.id.cbSelected)
        }

        fun bindingDataToView(data: SellPetRequest){
            this.data = data
            tvName.text = data.petname
            tvStatus.visibility = View.GONE
            // Only mirrors the flag; this holder sets no listener, so taps are not written back to
            // the entry.
            cbSelected.isChecked = data.isSelected
            when (data.state) {
                -2 -> {
                    //审核失败
                    tvStatus.visibility = View.VISIBLE
                    tvStatus.text = "审核失败"
                }
                -1 -> {
                    //审核中
                    tvStatus.visibility = View.VISIBLE
                    tvStatus.text = "审核中"
                }
                0 -> {
                    //草稿
                    tvStatus.visibility = View.VISIBLE
                    tvStatus.text = "草稿箱"
                }
                1 -> {}
                2 -> {}
                3 -> {
                    //强制下架
                    tvStatus.visibility = View.VISIBLE
                    tvStatus.text = "强制下架"
                }
            }
            //宠物价格
            tvPrice.text = data.price.toString()
            //宠物图片
            Glide.with(ivIcon.context)
                .load(data.petimg)
                .into(ivIcon)
        }
    }
}
