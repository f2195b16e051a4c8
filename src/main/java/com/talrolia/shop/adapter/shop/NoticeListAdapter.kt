/*
 * Binds notice entities to rows of the item_shop_notice layout: BaseQuickAdapter calls convert for
 * each row of the list given to it, and the holder, which finds its three text views once on
 * creation, copies the title, des and pubdate fields straight into them. The datas field keeps its
 * own copy of the initial list's entries.
 */
package com.talrolia.shop.adapter.shop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.http.notice.NoticeListEntity

class NoticeListAdapter(context: Context, datas: MutableList<NoticeListEntity>) : BaseQuickAdapter<NoticeListEntity, NoticeListAdapter.NoticeListHolder>(R.layout.item_shop_notice, datas) {

    var datas = ArrayList<NoticeListEntity>()

    var context: Context? = context

    init {
        this.datas.addAll(datas)
    }

    override fun convert(helper: NoticeListHolder?, item: NoticeListEntity?) {
        helper?.bindingDataToView(item)
    }

    class NoticeListHolder(view: View) : BaseViewHolder(view) {

        lateinit var data: NoticeListEntity
        lateinit var tvTitle: TextView
        lateinit var tvContent: TextView
        lateinit var tvDate: TextView

        init {
            tvTitle = view.findViewById(R.id.tvTitle)
            tvContent = view.findViewById(R.id.tvContent)
            tvDate = view.findViewById(R.id.tvDate)
        }

        fun bindingDataToView(data: NoticeListEntity?) {
            // A null item throws here, before any text is set.
            this.data = data!!
            tvTitle.setText(data.title)
            tvContent.setText(data.des)
            tvDate.setText(data.pubdate)
        }
    }
}
