/*
 * Shows a list of GoodsListEntity items in the item_service_item2 row layout. Each row has a name,
 * price, image, a selection check box and, for some review states, a status label. The library
 * calls convert for each visible row, and convert hands the item to the holder's
 * bindingDataToView. The holder looks up its views once when it is built and rewrites each of them
 * on every bind.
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
import com.talrolia.genjiao.localshop.http.goods.GoodsListEntity
import java.util.ArrayList

class SelectedGoodsListAdapter(var context:Context,var items:ArrayList<GoodsListEntity>):BaseQuickAdapter<GoodsListEntity,SelectedGoodsListAdapter.GoodsListHolder>(R.layout.item_service_item2,items) {
    override fun convert(helper: GoodsListHolder?, item: GoodsListEntity?) {
        // A null holder skips the row, but a null item throws NullPointerException.
        helper?.bindingDataToView(item!!)
    }

    override fun getItemCount(): Int {
        // Counts only the items list, with no extra rows added.
        return items.size
    }

    class GoodsListHolder(view: View) : BaseViewHolder(view){
        lateinit var tvName:TextView
        lateinit var tvStatus:TextView
        lateinit var tvPrice:TextView
        lateinit var ivIcon:ImageView
        lateinit var cbSelected: CheckBox
        /**
         * Holds the last bound entity; reading it before the first bind throws.
         */
        lateinit var data:GoodsListEntity
        init {
            tvName = view.findViewById<TextView>(R.id.tvName)
            tvStatus = view.findViewById<TextView>(R.id.tvStatus)
            tvPrice = view.findViewById<TextView>(R.id.tvPrice)
            ivIcon = view.findViewById<ImageView>(R.id.ivIcon)
            cbSelected = view.findViewById<CheckBox>(R.id.cbSelected)
        }

        fun bindingDataToView(data: GoodsListEntity){
            this.data = data
            tvName.text = data.name
            // The label is hidden first because holders are reused: a row that last showed a label
            // would otherwise keep it when rebound to a state that shows none. For example, state
            // 3 shows a label, while state 1, state 2 or any unlisted value leaves it hidden.
            tvStatus.visibility = View.GONE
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
            //商品价格
            tvPrice.text = data.shopPrice
            //商品图片
            Glide.with(ivIcon.context)
                .load(data.image)
                .into(ivIcon)
        }
    }
}
