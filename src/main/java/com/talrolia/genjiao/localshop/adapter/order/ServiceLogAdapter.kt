/*
 * Lists service log entries, one item_service_log row per ServiceLogModel, showing the member
 * avatar, nickname, goods with count, and time. The base adapter passes each item to convert,
 * which delegates to ServiceLogHolder. The holder caches its views at creation and refills them on
 * every bind. ServiceLogTimeAdapter nests this adapter inside each of its date rows.
 */
package com.talrolia.genjiao.localshop.adapter.order

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.http.serviceLog.ServiceLogModel

class ServiceLogAdapter(context: Context, datas: List<ServiceLogModel>) : BaseQuickAdapter<ServiceLogModel, ServiceLogAdapter.ServiceLogHolder>(R.layout.item_service_log, datas) {

    /**
     * This copy is taken at construction, so later changes to the caller's list are not reflected
     * here.
     */
    var datas = ArrayList<ServiceLogModel>()
    var context: Context?

    init {
        this.context = context
        this.datas.addAll(datas)
    }

    override fun convert(helper: ServiceLogHolder?, item: ServiceLogModel?) {
        helper?.bindingDataToView(item)
    }


    class ServiceLogHolder(view: View) : BaseViewHolder(view) {
        lateinit var data: ServiceLogModel

        lateinit var llSi: LinearLayout
        lateinit var ivHeadImg: ImageView
        lateinit var tvNickname: TextView
        lateinit var tvName: TextView
        lateinit var tvTime: TextView

        init {
            llSi = view.findViewById(R.id.llSi)
            ivHeadImg = view.findViewById(R.id.ivHeadImg)
            tvNickname = view.findViewById(R.id.tvNickname)
            tvName = view.findViewById(R.id.tvName)
            tvTime = view.findViewById(R.id.tvTime)
        }

        fun bindingDataToView(data: ServiceLogModel?) {
            // A null item throws here, so the list must hold no nulls.
            this.data = data!!
            Glide.with(ivHeadImg.context).load(data.memberHeadImg).into(ivHeadImg)
            tvNickname.text = data.memberNickname
            // Goods names and count are joined with five spaces. For example, goodsNames "Bath"
            // and serviceNum 3 give "Bath     3次".
            tvName.text = String.format("%s     %d次", data.goodsNames, data.serviceNum)
            tvTime.text = data.serviceTime
        }

    }

}
