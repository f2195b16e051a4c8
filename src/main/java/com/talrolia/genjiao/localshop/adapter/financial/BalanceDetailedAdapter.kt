/*
 * Shows a list of balance detail rows. The base quick adapter inflates item_balance_details for
 * each entry and calls convert, which hands the entry to the holder. The holder looks up its three
 * text views once, when it is created, and copies amount, date and name into them on each bind.
 */
package com.talrolia.genjiao.localshop.adapter.financial

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.http.finance.BalanceDetailedEntity

/**
 * 余额明细的适配器
 */
class BalanceDetailedAdapter(context: Context, datas: List<BalanceDetailedEntity>):BaseQuickAdapter<BalanceDetailedEntity,BalanceDetailedAdapter.BalanceDetailedHolder>(
        R.layout.item_balance_details, datas){

    var datas=ArrayList<BalanceDetailedEntity>()
    var context: Context? = context
    init {
        this.datas.addAll(datas)
    }

    /**
     * Called by the base adapter for each row it binds; a null holder means nothing is bound.
     */
    override fun convert(helper: BalanceDetailedHolder?, item: BalanceDetailedEntity?) {
        helper?.bindingDataToView(item)
    }

    class BalanceDetailedHolder(view:View): BaseViewHolder(view){
        lateinit var tvTypeName:TextView // ---->类型
        lateinit var tvPrice:TextView // ----> 金额
        lateinit var tvDate:TextView// ----> 日期
        lateinit var data: BalanceDetailedEntity

        init {
            tvTypeName=view.findViewById(R.id.tvTypeName)
            tvPrice=view.findViewById(R.id.tvPrice)
            tvDate=view.findViewById(R.id.tvDate)
        }

        /**
         * 绑定数据到view中
         */
        fun bindingDataToView(data: BalanceDetailedEntity?){
            // A null item throws here, before any text view is changed.
            this.data=data!!
            // The amount is shown in its plain toString form, with no number or currency
            // formatting applied here.
            tvPrice.text=data.amount.toString()
            tvDate.text=data.opdate
            tvTypeName.text=data.name
        }
    }
}
