/*
 * Binds coupon entities to rows of the item_coupon layout. The list passed in goes to
 * BaseQuickAdapter, which calls convert for each row, and its entries are also copied into the
 * separate datas field, so adding or removing items in one list is not seen in the other. Each
 * holder looks up its text views once when created, and bindingDataToView turns the entity's
 * numeric flags into fixed labels or into the entity's own name and date fields.
 */
package com.talrolia.shop.adapter.shop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.http.coupon.CouponListEntity

class CouponListAdapter(context: Context, datas: MutableList<CouponListEntity>) : BaseQuickAdapter<CouponListEntity, CouponListAdapter.CouponListHolder>(R.layout.item_coupon, datas) {

    var datas = ArrayList<CouponListEntity>()

    var context: Context? = context

    init {
        this.datas.addAll(datas)
    }

    override fun convert(helper: CouponListHolder?, item: CouponListEntity?) {
        // The holder's adapter position is passed on and becomes the 1-based row number shown in
        // tvId.
        helper?.bindingDataToView(item, helper.adapterPosition)
    }

    class CouponListHolder(view: View) : BaseViewHolder(view) {

        lateinit var data: CouponListEntity
        lateinit var tvYhjName: TextView
        lateinit var tvName: TextView
        lateinit var tvPubDate: TextView
        lateinit var tvId: TextView
        lateinit var tvCouponNum: TextView
        lateinit var tvGoodsName: TextView
        lateinit var tvMembers: TextView
        lateinit var tvTime: TextView

        init {
            tvYhjName = view.findViewById(R.id.tvYhjName)
            tvName = view.findViewById(R.id.tvName)
            tvPubDate = view.findViewById(R.id.tvPubDate)
            tvId = view.findViewById(R.id.tvId)
            tvCouponNum = view.findViewById(R.id.tvCouponNum)
            tvGoodsName = view.findViewById(R.id.tvGoodsName)
            tvMembers = view.findViewById(R.id.tvMembers)
            tvTime = view.findViewById(R.id.tvTime)
        }

        fun bindingDataToView(data: CouponListEntity?, position: Int) {
            // A null item throws here, before any view is touched.
            this.data = data!!
            // A value outside the listed cases leaves the view unchanged, so a recycled row keeps
            // the text of the coupon it showed before; the same holds for serviceFlag, memberFlag
            // and dateFlag below.
            when (data.sendType) {
                1 -> tvYhjName.setText("满减券")
                2 -> tvYhjName.setText("折扣券")
                3 -> tvYhjName.setText("代金券")
            }
            tvName.setText(data.name)
            tvPubDate.setText(data.publishTime)
            // Example: the third row, at position 2, shows "3".
            tvId.setText((position + 1).toString())

            // A count of 0 means unlimited; a count of 5 shows "5张".
            if (data.couponNum == 0) {
                tvCouponNum.setText("不限数量")
            } else {
                tvCouponNum.setText(data.couponNum.toString() + "张")
            }

            when (data.serviceFlag) {
                1 -> tvGoodsName.setText("全店通用")
                2 -> tvGoodsName.setText(data.serviceNames)
            }


            when (data.memberFlag) {
                1 -> tvMembers.setText("全部会员")
                2 -> tvMembers.setText("普通会员")
                3 -> tvMembers.setText("我的会员")
                4 -> tvMembers.setText(data.memberNames)
            }

            when (data.dateFlag) {
                1 -> tvTime.setText("长期有效")
                2 -> tvTime.setText(data.useEndDate)
            }
        }
    }
}
