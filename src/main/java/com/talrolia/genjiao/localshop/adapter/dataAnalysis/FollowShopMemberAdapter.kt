/*
 * Shows members who followed the shop, one item_visitors_today row per MemberListModel. The base
 * adapter builds a MemberHolder per row and calls convert, which passes the model to the holder.
 * The holder then sets the avatar through Glide, the register time, the nickname and a fixed hint
 * line. Views are looked up once per holder, so rebinding only changes their contents.
 */
package com.talrolia.genjiao.localshop.adapter.dataAnalysis

import android.content.Context
import android.view.View
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.http.dataAnalysis.MemberListModel

import de.hdodenhof.circleimageview.CircleImageView

/**
 * 关注店铺的会员适配器
 */
class FollowShopMemberAdapter(context: Context, datas: List<MemberListModel>) : BaseQuickAdapter<MemberListModel, FollowShopMemberAdapter.MemberHolder>(R.layout.item_visitors_today, datas) {

    var context: Context? = context
    /**
     * A copy filled once at construction. convert reads its items from the base adapter instead.
     */
    var datas: ArrayList<MemberListModel> = arrayListOf()

    init {
        this.datas.addAll(datas)
    }

    override fun convert(helper: MemberHolder?, item: MemberListModel?) {
        this.apply {
            helper?.bindingDataToView(item)
        }
    }

    class MemberHolder(view: View) : BaseViewHolder(view) {

        lateinit var data: MemberListModel

        lateinit var civHeadImage: CircleImageView

        lateinit var tvTime: TextView

        lateinit var tvNickname: TextView

        lateinit var tvHint: TextView

        init {
            this.apply {
                civHeadImage = view.findViewById(R.id.civHeadImage)
                tvTime = view.findViewById(R.id.tvTime)
                tvNickname = view.findViewById(R.id.tvNickname)
                tvHint = view.findViewById(R.id.tvHint)
            }
        }

        fun bindingDataToView(data: MemberListModel?) {
            this.data = data!!
            // Loading into the same view again replaces the earlier request, so a reused row does
            // not end up with a previous member's avatar.
            Glide.with(civHeadImage.context).load(data.headImage).into(civHeadImage)
            tvTime.text = data.registerTime
            tvNickname.text = data.nickname
            tvHint.text = "关注了您的店铺"
        }
    }
}
