/*
 * Shows a list of image models as rows of three thumbnails in a RecyclerView and reports which
 * image was tapped. Row position p shows items 3p, 3p+1 and 3p+2. The holder loads each URL with
 * Glide and stores that item's index in the whole list as the tag of its cell layout. A tap on a
 * cell reads the tag back and passes the listener the item at that index in the adapter's list, so
 * the tag and the list must still match when the tap comes.
 */
package com.talrolia.shop.adapter.shop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.http.manage.ShopImageModel

class ShopImageAdapter(var items: List<ShopImageModel>): RecyclerView.Adapter<ShopImageAdapter.ShopImageHolder>() {
    /**
     * Taps are ignored while this is null.
     */
    var onItemClickListener: OnItemClickListener? = null

    /**
     * The property already gives the JVM a setter with the same signature, so this function needs
     * another JVM name to avoid a clash; Java callers use listenItemClick.
     */
    @JvmName("listenItemClick")
    fun setOnItemClickListener(listener: OnItemClickListener) { onItemClickListener = listener }
    var selectedData: ShopImageModel? = null

    class ShopImageHolder(adapter: ShopImageAdapter, view: View): RecyclerView.ViewHolder(view), View.OnClickListener {
        lateinit var ivImg1: ImageView
        lateinit var ivImg2: ImageView
        lateinit var ivImg3: ImageView
        lateinit var llImg1: LinearLayout
        lateinit var llImg2: LinearLayout
        lateinit var llImg3: LinearLayout
        lateinit var data: ShopImageModel
        /**
         * Lets a tap reach the adapter's current items and listener.
         */
        var adapter: ShopImageAdapter? = adapter

        init {
            this.ivImg1 = view.findViewById(R.id.ivImg1)
            this.ivImg2 = view.findViewById(R.id.ivImg2)
            this.ivImg3 = view.findViewById(R.id.ivImg3)
            this.llImg1 = view.findViewById(R.id.llImg1)
            this.llImg2 = view.findViewById(R.id.llImg2)
            this.llImg3 = view.findViewById(R.id.llImg3)
            this.llImg1.setOnClickListener(this)
            this.llImg2.setOnClickListener(this)
            this.llImg3.setOnClickListener(this)
        }

        /**
         * Example: with 7 items, row 2 starts at index 6, so the first cell shows item 6 with tag
         * 6 and the other two cells are hidden.
         */
        fun bindingDataToView(data: List<ShopImageModel>, position: Int) {
            var img1Index = position * 3
            if(data.size > img1Index) {
                Glide.with(itemView.context).load(data[img1Index].imgUrl).into(ivImg1)
                ivImg1.visibility = View.VISIBLE
                llImg1.tag = img1Index
            }else {
                // INVISIBLE rather than GONE keeps the empty cell's space, so a short last row
                // stays aligned with the full rows above it.
                ivImg1.visibility = View.INVISIBLE
            }

            if(data.size > img1Index + 1) {
                Glide.with(itemView.context).load(data[img1Index + 1].imgUrl).into(ivImg2)
                ivImg2.visibility = View.VISIBLE
                llImg2.tag = img1Index + 1
            }else {
                ivImg2.visibility = View.INVISIBLE
            }

            if(data.size > img1Index + 2) {
                Glide.with(itemView.context).load(data[img1Index + 2].imgUrl).into(ivImg3)
                ivImg3.visibility = View.VISIBLE
                llImg3.tag = img1Index + 2
            }else {
                ivImg3.visibility = View.INVISIBLE
            }
        }

        override fun onClick(v: View?) {
            // The tag is set only for cells that were filled, so a cell with no tag does nothing.
            if(v != null && v.tag != null && null != this.adapter && this.adapter!!.onItemClickListener != null) {
                // The tag holds a boxed Int, so it is read back through its text form.
                var index = Integer.parseInt(v.tag.toString())
                this.adapter?.onItemClickListener?.onItemClick(this.adapter!!.items[index], index)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(data: ShopImageModel, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopImageHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false)
        return ShopImageHolder(this, view)
    }

    // Each row shows up to three images.
    override fun getItemCount(): Int {
        // Dividing by 3.0 keeps the fraction so a partial last row still counts: 7 items give
        // ceil(2.33) = 3 rows, 6 items give exactly 2.
        return Math.ceil((this.items.size / 3.0)).toInt()
    }

    override fun onBindViewHolder(holder: ShopImageHolder, position: Int) {
        // The holder gets the whole list and picks its own three items from the row position.
        holder.bindingDataToView(this.items, position)
    }
}
