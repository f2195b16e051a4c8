/*
 * Renders platform-notice rows through BaseQuickAdapter using item_platform_notice. Each bind sets
 * the title and time directly and passes the content through contentToVal. That helper decodes
 * HTML entities with Html.fromHtml, strips tags and line breaks, and shortens long text, so each
 * row shows plain text without breaks.
 */
package com.talrolia.genjiao.localshop.adapter.message

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.http.message.PlatformMsgEntity

class PlatformMsgAdapter(var context: Context, datas: List<PlatformMsgEntity>) :
        BaseQuickAdapter<PlatformMsgEntity, PlatformMsgAdapter.PlatformMsgHolder>(R.layout.item_platform_notice,datas) {
    /**
     * Filled once from the constructor list; after that, the two lists change independently.
     */
    var datas = ArrayList<PlatformMsgEntity>()

    init {
        this.datas.addAll(datas)
    }


    override fun convert(helper: PlatformMsgHolder?, item: PlatformMsgEntity?) {
        helper?.bindingDataToView(item)
    }

    class PlatformMsgHolder(view: View) : BaseViewHolder(view) {
        lateinit var data: PlatformMsgEntity
        lateinit var tvTitle: TextView
        lateinit var tvContent: TextView
        lateinit var tvDate: TextView


        init {
            tvTitle = view.findViewById(R.id.tvTitle)
            tvContent = view.findViewById(R.id.tvContent)
            tvDate = view.findViewById(R.id.tvDate)
        }

        fun bindingDataToView(data: PlatformMsgEntity?) {
            // A null entry throws NullPointerException here.
            this.data = data!!
            tvTitle.text = data.title
            tvContent.text = contentToVal(data.content)
            tvDate.text = data.msgTime
        }

        private fun contentToVal(item: String): String {
            // Turning "& " into "&" first lets entities written with a space after the ampersand
            // decode. fromHtml also turns escaped markup such as &lt;b&gt; back into tag text,
            // which the next step removes.
            var content = Html.fromHtml(item.replace("& ", "&")).toString()
            // strip leftover tags and line breaks
            content = content.replace("<.+?>".toRegex(), "")
            // Line breaks are removed only after tag stripping. The dot in the pattern does not
            // match a newline, so a tag split over two lines is left in place.
            content = content.replace("\n", "", ignoreCase = false)
            content = content.replace("\r", "", ignoreCase = false)
            // Text over 100 characters is cut to its first 60: a 101-character text becomes 60
            // characters long, while one of exactly 100 is kept whole.
            if (content.length > 100) {
                content = content.substring(0, 60)
            }
            return content

        }
    }
}
