/*
 * Shows a list of income and expense entries. The base adapter inflates item_amount_log for each
 * row, builds an AmountLogHolder and calls convert, which hands that row's model to the holder to
 * fill three text views. The holder finds its views once when it is built and is only refilled
 * when it is reused.
 */
package com.talrolia.genjiao.localshop.adapter.dataAnalysis

import android.content.Context
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.http.dataAnalysis.AmountLogModel

/**
 * 收支明细列表适配器
 */
class AmountLogAdapter(context: Context, datas: List<AmountLogModel>) : BaseQuickAdapter<AmountLogModel, AmountLogAdapter.AmountLogHolder>(R.layout.item_amount_log, datas) {

    var context: Context? = context
    /**
     * Filled once from the constructor list. The rows shown come from the list given to the base
     * adapter, not from this copy.
     */
    var datas: ArrayList<AmountLogModel> = arrayListOf()

    init {
        this.datas.addAll(datas)
    }

    /**
     * A null item still reaches bindingDataToView and fails on its non-null assertion there.
     */
    override fun convert(helper: AmountLogHolder?, item: AmountLogModel?) {
        this.apply {
            helper?.bindingDataToView(item)
        }
    }

    class AmountLogHolder(view: View) : BaseViewHolder(view) {

        lateinit var data: AmountLogModel

        lateinit var tvTypeName: TextView

        lateinit var tvDate: TextView

        lateinit var tvPrice: TextView

        init {
            this.apply {
                tvTypeName = view.findViewById(R.id.tvTypeName)
                tvDate = view.findViewById(R.id.tvDate)
                tvPrice = view.findViewById(R.id.tvPrice)
            }
        }

        fun bindingDataToView(data: AmountLogModel?) {
            this.data = data!!
            tvTypeName.text = data.typeName
            tvDate.text = data.amountTime
            tvPrice.text = data.amount
        }
    }
}
