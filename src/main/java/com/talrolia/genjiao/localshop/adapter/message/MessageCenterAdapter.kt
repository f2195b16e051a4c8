/*
 * Renders order-message rows: BaseQuickAdapter inflates item_message for each row and calls
 * convert, which passes the entry to MessageCenterHolder. The holder looks up its five views once,
 * when it is created. On every bind it writes the title, content, time and unread count, then
 * picks an icon from the entry's flag.
 */
package com.talrolia.genjiao.localshop.adapter.message

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.http.message.OrderMsgEntity

class MessageCenterAdapter(var context: Context, datas: List<OrderMsgEntity>) :
        BaseQuickAdapter<OrderMsgEntity, MessageCenterAdapter.MessageCenterHolder>(R.layout.item_message,datas) {
    /**
     * A copy of the constructor list, filled once; after that, changes to either list are not
     * mirrored in the other.
     */
    var datas = ArrayList<OrderMsgEntity>()
    init {
        this.datas.addAll(datas)
    }


    override fun convert(helper: MessageCenterHolder?, item: OrderMsgEntity?) {
        helper?.bindingDataToView(item)
    }

    class MessageCenterHolder(view: View) : BaseViewHolder(view) {
        lateinit var data: OrderMsgEntity
        lateinit var tvContent: TextView
        lateinit var tvTitle: TextView
        lateinit var tvCartRad2: TextView
        lateinit var tvDate: TextView
        lateinit var ivMessage2: ImageView
        init {
            tvContent = view.findViewById(R.id.tvContent)
            tvTitle = view.findViewById(R.id.tvTitle)
            tvCartRad2 = view.findViewById(R.id.tvCartRad2)
            tvDate = view.findViewById(R.id.tvDate)
            ivMessage2 = view.findViewById(R.id.ivMessage2)
        }

        fun bindingDataToView(data: OrderMsgEntity?) {
            // convert forwards the nullable item unchanged, so a null entry throws
            // NullPointerException here.
            this.data = data!!
            tvContent.text = data.content
            tvTitle.text = data.title
            // The unread count is written as plain digits, so a count of 0 appears as the text 0.
            tvCartRad2.text = data.noReadNum.toString()
            tvDate.text = data.msgTime
            // Flags 1 and 5 share icon_207. Any other flag sets no image, so a recycled row keeps
            // whatever icon it showed last.
            when(data.flag){
                1->{
                    ivMessage2.setImageResource(R.mipmap.icon_207)
                }
                2->{
                    ivMessage2.setImageResource(R.mipmap.icon_208)
                }
                3->{
                    ivMessage2.setImageResource(R.mipmap.icon_209)
                }
                4->{
                    ivMessage2.setImageResource(R.mipmap.icon_210)
                }
                5->{
                    ivMessage2.setImageResource(R.mipmap.icon_207)
                }
            }
        }

    }
}
