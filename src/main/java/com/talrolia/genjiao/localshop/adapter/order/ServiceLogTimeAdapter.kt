/*
 * Groups service logs by date. Each item_service_log_head row shows one ServiceTimeModel's date
 * above a nested vertical list of its ServiceLogModel entries. Binding copies the day's entries
 * into a list that the holder shares with its inner ServiceLogAdapter, then refreshes that
 * adapter. Each holder builds its inner RecyclerView once, so recycled rows reuse it.
 */
package com.talrolia.genjiao.localshop.adapter.order

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.http.serviceLog.ServiceLogModel
import com.talrolia.genjiao.localshop.http.serviceLog.ServiceTimeModel

class ServiceLogTimeAdapter(context: Context, items: List<ServiceTimeModel>) : BaseQuickAdapter<ServiceTimeModel, ServiceLogTimeAdapter.ServiceLogTimeHolder>(R.layout.item_service_log_head, items) {
    interface OnItemClickListener {
        fun onItemClick(data: ServiceTimeModel?)
    }

    // The getter gets its own JVM name so it doesn't clash with BaseQuickAdapter.getOnItemClickListener()
    @get:JvmName("getOnItemClickListener_2")
    var onItemClickListener: OnItemClickListener? = null
    lateinit var context: Context
    /**
     * This is the same list reference that is passed to the base adapter, not a copy.
     */
    lateinit var items: List<ServiceTimeModel>

    init {
        this.context = context
        this.items = items
    }

    override fun convert(helper: ServiceLogTimeHolder?, item: ServiceTimeModel?) {
        // The back-reference is set before binding, and a null item throws on the next line.
        helper?.dataAdapter = this
        helper?.bindingDataToView(item!!)
    }

    class ServiceLogTimeHolder(view: View) : BaseViewHolder(view), View.OnClickListener {
        lateinit var data: ServiceTimeModel
        lateinit var tvDate: TextView
        lateinit var rvData: RecyclerView
        /**
         * This is declared above the init block, so it already exists when the inner adapter is
         * built from it. Kotlin runs initializers in textual order.
         */
        var datas = ArrayList<ServiceLogModel>()

        lateinit var adapter: com.talrolia.genjiao.localshop.adapter.order.ServiceLogAdapter
        var dataAdapter: ServiceLogTimeAdapter? = null
        fun bindingDataToView(data: ServiceTimeModel) {
            this.data = data
            tvDate.text = data.serviceTime
            // The list is cleared before refilling, so entries from a recycled row's previous date
            // do not linger.
            datas.clear()
            datas.addAll(data.datas)
            adapter.notifyDataSetChanged()
        }



        init {
            tvDate = view.findViewById(R.id.tvDate)
            rvData = view.findViewById(R.id.rvData)
            val manager = LinearLayoutManager(view.context)
            manager.orientation = RecyclerView.VERTICAL
            rvData.layoutManager = manager
            // The inner adapter receives this same datas list. That is why refilling it and
            // notifying in bindingDataToView updates the nested rows.
            adapter = com.talrolia.genjiao.localshop.adapter.order.ServiceLogAdapter(view.context, datas)
            rvData.adapter = adapter
        }

        override fun onClick(v: View?) {}
    }
}
