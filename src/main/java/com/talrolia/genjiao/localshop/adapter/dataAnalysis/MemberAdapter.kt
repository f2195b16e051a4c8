/*
 * Shows a member list using the same item_visitors_today row as the follower list, but fills only
 * the avatar, register time and nickname. The base adapter creates a MemberHolder for each row and
 * calls convert, which passes the model to bindingDataToView. The hint view in that layout is
 * never set here, so it shows whatever the layout itself gives it.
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
 * 会员列表适配器
 */
class MemberAdapter(context: Context, datas: List<MemberListModel>) : BaseQuickAdapter<MemberListModel, MemberAdapter.MemberHolder>(R.layout.item_visitors_today, datas) {

    var context: Context? = context
    /**
     * Copied once from the constructor list and not read by convert.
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

        init {
            this.apply {
                civHeadImage = view.findViewById(R.id.civHeadImage)
                tvTime = view.findViewById(R.id.tvTime)
                tvNickname = view.findViewById(R.id.tvNickname)
            }
        }

        fun bindingDataToView(data: MemberListModel?) {
            // Keeps the last bound model on the holder. A null item throws here.
            this.data = data!!
            Glide.with(civHeadImage.context).load(data.headImage).into(civHeadImage)
            tvTime.text = data.registerTime
            tvNickname.text = data.nickname
        }
    }
}
