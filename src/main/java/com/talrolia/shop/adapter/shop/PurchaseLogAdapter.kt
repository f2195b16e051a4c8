/*
 * Lists past purchase orders through BaseQuickAdapter, one item_purchase_log row per model.
 * convert passes each order to PurchaseLogHolder, which writes the goods names, cost, order number
 * and a status label into cached text views. The holder has no click handling and only reads the
 * model.
 */
package com.talrolia.shop.adapter.shop

import android.content.Context
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.http.purchase.PurchaseLogModel

class PurchaseLogAdapter : BaseQuickAdapter<PurchaseLogModel, PurchaseLogAdapter.PurchaseLogHolder> {
    /**
     * A separate list filled with the constructor's models; the rows drawn come from the list
     * passed to super.
     */
    var datas = ArrayList<PurchaseLogModel>()
    var context: Context?

    constructor(context: Context, datas: List<PurchaseLogModel>) : super(R.layout.item_purchase_log, datas) {
        this.datas.addAll(datas)
        this.context = context
    }

    override fun convert(helper: PurchaseLogHolder?, item: PurchaseLogModel?) {
        helper?.bindingDataToView(item)
    }

    class PurchaseLogHolder(view: View) : BaseViewHolder(view) {
        lateinit var data: PurchaseLogModel
        lateinit var tvContent: TextView
        lateinit var tvPrice: TextView
        lateinit var tvDate: TextView
        lateinit var tvStatus: TextView

        init {
            tvContent = view.findViewById(R.id.tvContent)
            tvPrice = view.findViewById(R.id.tvPrice)
            tvDate = view.findViewById(R.id.tvDate)
            tvStatus = view.findViewById(R.id.tvStatus)
        }

        fun bindingDataToView(data: PurchaseLogModel?) {
            this.data = data!!
            tvContent.text = data.goodsNames
            tvPrice.text = data.cost.toString()
            // The order number goes into the view named tvDate.
            tvDate.text = data.orderno
            // Only states 1, 2 and 3 set a label. Any other value leaves tvStatus with whatever
            // text it already held, which can be text from a row this holder showed before.
            when (data.state) {
                1 -> {
                    tvStatus.text = "待支付";
                }
                2 -> {
                    tvStatus.text = "待审核";
                }
                3 -> {
                    tvStatus.text = "已完成";
                }
            }
        }

    }
}
