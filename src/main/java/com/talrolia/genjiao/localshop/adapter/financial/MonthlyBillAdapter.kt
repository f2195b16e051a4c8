/*
 * Shows monthly bill entries in a RecyclerView through BaseQuickAdapter. For each row the base
 * adapter inflates item_financial_manager and calls convert. convert hands the entry to the row's
 * MonthlyBillHolder, which fills three text views from it.
 */
package com.talrolia.genjiao.localshop.adapter.financial

import android.content.Context
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.http.finance.MonthlyBillEntity

class MonthlyBillAdapter(var context: Context, datas: List<MonthlyBillEntity>) :
        BaseQuickAdapter<MonthlyBillEntity, MonthlyBillAdapter.MonthlyBillHolder>(R.layout.item_financial_manager,datas) {
    /**
     * A separate ArrayList, filled once from the constructor argument; after that, changes to
     * either list are not mirrored in the other.
     */
    var datas = ArrayList<MonthlyBillEntity>()
    init {
        this.datas.addAll(datas)
    }


    override fun convert(helper: MonthlyBillHolder?, item: MonthlyBillEntity?) {
        helper?.bindingDataToView(item)
    }

    class MonthlyBillHolder(view: View) : BaseViewHolder(view) {
        lateinit var data: MonthlyBillEntity
        lateinit var tvType: TextView
        lateinit var tvTotal: TextView
        lateinit var tvOrderNum: TextView

        init {
            tvType = view.findViewById(R.id.tvType)
            tvTotal = view.findViewById(R.id.tvTotal)
            tvOrderNum = view.findViewById(R.id.tvOrderNum)
        }

        fun bindingDataToView(data: MonthlyBillEntity?) {
            // A null entry throws NullPointerException here. The amount is shown in its default
            // toString form.
            this.data = data!!
            tvType.text = data.opdate
            tvTotal.text = data.amount.toString()
            tvOrderNum.text = data.title
        }

    }
}
