/*
 * Renders comment-message rows: BaseQuickAdapter inflates item_appraise_notice for each row and
 * calls convert. convert passes the entry to MessageItemHolder, which copies its content, title
 * and time into three text views looked up once when the holder is built.
 */
package com.talrolia.genjiao.localshop.adapter.message

import android.content.Context
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.http.message.CommentMsgEntity

class MessageItemAdapter(var context: Context, datas: List<CommentMsgEntity>) :
        BaseQuickAdapter<CommentMsgEntity, MessageItemAdapter.MessageItemHolder>(R.layout.item_appraise_notice,datas) {
    /**
     * A copy of the constructor list, made once; after that, changes to either list do not reach
     * the other.
     */
    var datas = ArrayList<CommentMsgEntity>()
    init {
        this.datas.addAll(datas)
    }


    override fun convert(helper: MessageItemHolder?, item: CommentMsgEntity?) {
        helper?.bindingDataToView(item)
    }

    class MessageItemHolder(view: View) : BaseViewHolder(view) {
        lateinit var data: CommentMsgEntity
        lateinit var tvContent: TextView
        lateinit var tvTitle: TextView
        lateinit var tvDate: TextView
        init {
            tvContent = view.findViewById(R.id.tvContent)
            tvTitle = view.findViewById(R.id.tvTitle)
            tvDate = view.findViewById(R.id.tvDate)
        }

        fun bindingDataToView(data: CommentMsgEntity?) {
            // Throws NullPointerException if convert receives a null item.
            this.data = data!!
            tvContent.text = data.content
            tvTitle.text = data.title
            tvDate.text = data.msgTime
        }

    }
}
