/*
 * Lists orders in item_service_order rows, showing the member's nickname, avatar, order number and
 * time, plus the goods image, name and price, with an optional action row. convert first gives
 * each holder a reference to this adapter and then binds the item. The bind reads the adapter's
 * isViewFun to show or hide llFun, and it stores the member's phone number on btnFun. Clicking
 * btnFun opens a tel: URI so the device can dial that number.
 */
package com.talrolia.genjiao.localshop.adapter.order

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.http.order.OrderListEntity

import de.hdodenhof.circleimageview.CircleImageView

/**
 * 服务订单列表适配器
 *
 */
class OrderListAdapter(var context: Context, datas: MutableList<OrderListEntity>) : BaseQuickAdapter<OrderListEntity, OrderListAdapter.OrderListHolder>(R.layout.item_service_order, datas) {
    var datas: ArrayList<OrderListEntity> = ArrayList()
    /**
     * Read on every bind: true shows llFun in each row, and false hides it with GONE so it takes
     * no space. A change only reaches rows bound after it.
     */
    var isViewFun = true

    init {
        this.datas.addAll(datas)
    }

    override fun convert(helper: OrderListHolder?, item: OrderListEntity?) {
        // adapter must be set before bindingDataToView runs, because that method reads
        // adapter.isViewFun, and an unset lateinit would throw on that read.
        if (helper != null) {
            helper!!.adapter = this
        }
        helper?.bindingDataToView(item!!)
    }

    class OrderListHolder : BaseViewHolder, View.OnClickListener {
        lateinit var adapter: OrderListAdapter
        lateinit var llHead: LinearLayout
        lateinit var llFun: LinearLayout

        lateinit var civHeadImage: CircleImageView
        lateinit var tvNickname: TextView
        lateinit var tvOrderNum: TextView
        lateinit var tvDate: TextView
        lateinit var ivImg: ImageView
        lateinit var tvServiceName: TextView
        lateinit var tvPrice: TextView
        lateinit var tvStatus: TextView
        lateinit var btnFun: Button
        lateinit var data: OrderListEntity

        /**
         * The holder is the listener for its own btnFun, so each row's single listener reads
         * whatever phone number the latest bind stored in the tag.
         */
        constructor(itemView: View) : super(itemView) {
            llHead = itemView.findViewById(R.id.llHead)
            llFun = itemView.findViewById(R.id.llFun)
            civHeadImage = itemView.findViewById(R.id.civHeadImage)
            tvNickname = itemView.findViewById(R.id.tvNickname)
            tvOrderNum = itemView.findViewById(R.id.tvOrderNum)
            tvDate = itemView.findViewById(R.id.tvDate)
            ivImg = itemView.findViewById(R.id.ivImg)
            tvServiceName = itemView.findViewById(R.id.tvServiceName)
            tvPrice = itemView.findViewById(R.id.tvPrice)
            tvStatus = itemView.findViewById(R.id.tvStatus)
            btnFun = itemView.findViewById(R.id.btnFun)
            btnFun.setOnClickListener(this)
        }

        fun bindingDataToView(data: OrderListEntity) {
            if (adapter.isViewFun) {
                llFun.visibility = View.VISIBLE
            } else {
                llFun.visibility = View.GONE
            }
            this.data = data
            tvNickname.text = data?.memberNickname
            tvOrderNum.text = data?.orderNum
            tvDate.text = data?.orderTime
            Glide.with(civHeadImage?.context).load(data.memberHeadImg).into(civHeadImage)
            Glide.with(ivImg?.context).load(data?.goodsImg).into(ivImg)
            tvServiceName.text = data?.goodsNames
            tvPrice.text = data?.goodsPrice
            // the phone number is read back in onClick to dial the member
            btnFun.tag = data.memberPhone

        }

        override fun onClick(v: View?) {
            // An empty tag text skips dialing. Otherwise, a tag of 12345, for example, becomes
            // tel:12345, and ACTION_VIEW hands it to whichever app handles tel links.
            if ("" != v!!.tag.toString()) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + v.tag.toString()))
                v.context.startActivity(intent)
            }
        }

    }
}
