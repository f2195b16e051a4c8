/*
 * Shows purchasable items in a list through BaseQuickAdapter, one item_purchase_manager row per
 * model. convert hands each model to PurchaseListHolder, which fills the image, name, price and
 * quantity. The minus and plus icons carry the row's model as a view tag, so a click changes that
 * model's buyNum in place and redraws only that row.
 */
package com.talrolia.shop.adapter.shop

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.http.purchase.PurchaseListModel

class PurchaseListAdapter : BaseQuickAdapter<PurchaseListModel, PurchaseListAdapter.PurchaseListHolder> {
    /**
     * Holds the same model objects as the list given to super, so quantity changes made in onClick
     * show through both lists.
     */
    var datas = ArrayList<PurchaseListModel>()
    var context: Context?

    constructor(context: Context, datas: List<PurchaseListModel>) : super(R.layout.item_purchase_manager, datas) {
        this.datas.addAll(datas)
        this.context = context
    }

    override fun convert(helper: PurchaseListHolder?, item: PurchaseListModel?) {
        helper?.bindingDataToView(item)
    }

    class PurchaseListHolder(view: View) : BaseViewHolder(view), View.OnClickListener {
        lateinit var data: PurchaseListModel
        lateinit var ivImg: ImageView
        lateinit var tvTitle: TextView
        lateinit var tvPrice: TextView
        lateinit var ivCut: ImageView
        lateinit var tvNum: TextView
        lateinit var ivAdd: ImageView

        init {
            ivImg = view.findViewById(R.id.ivImg)
            tvTitle = view.findViewById(R.id.tvTitle)
            tvPrice = view.findViewById(R.id.tvPrice)
            ivCut = view.findViewById(R.id.ivCut)
            // Both quantity icons share this holder as their listener, and onClick tells them
            // apart by view id.
            ivCut.setOnClickListener(this)
            tvNum = view.findViewById(R.id.tvNum)
            ivAdd = view.findViewById(R.id.ivAdd)
            ivAdd.setOnClickListener(this)
        }

        fun bindingDataToView(data: PurchaseListModel?) {
            this.data = data!!
            // The tags must be set here before any click, because onClick reads the model from the
            // clicked view's tag, not from data.
            ivCut.tag = data
            ivAdd.tag = data
            Glide
                    .with(ivImg.context)
                    .load(data.image)
                    .into(ivImg);
            tvTitle.text = data.name
            tvPrice.text = data.price.toString()
            tvNum.text = data.buyNum.toString()
        }

        override fun onClick(v: View?) {
            var model = v!!.tag as PurchaseListModel
            when (v!!.id) {
                R.id.ivCut -> {
                    model.buyNum = model.buyNum - 1
                    // Clamps at zero: minus at 0 gives -1, which is reset to 0, so the count never
                    // goes negative.
                    if (model.buyNum < 0) {
                        model.buyNum = 0
                    }
                }
                R.id.ivAdd -> {
                    model.buyNum = model.buyNum + 1
                }
            }
            // Redraws this row with the new count, which also has Glide load the image again.
            this.bindingDataToView(model)
        }
    }
}
