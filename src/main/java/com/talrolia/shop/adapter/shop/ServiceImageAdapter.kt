/*
 * Shows ServiceImageModel images loaded by Glide from imgUrl, each with a remove control. Binding
 * stores the model in the llRemove tag, and tapping that control opens a confirmation dialog whose
 * callback removes the model from the adapter's items list and redraws every row. Because removal
 * edits items in place, any caller holding the same list sees it shrink.
 */
package com.talrolia.shop.adapter.shop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talrolia.common.base.BaseActivity
import com.talrolia.common.view.CommonDialog
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.http.goods.ServiceImageModel

class ServiceImageAdapter(var context: Context, var items: ArrayList<ServiceImageModel>) :
    RecyclerView.Adapter<ServiceImageAdapter.ServiceImageHolder>() {
    var onItemClickListener: OnItemClickListener? = null
    class ServiceImageHolder(adapter: ServiceImageAdapter, view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        lateinit var data: ServiceImageModel
        lateinit var ivImg: ImageView
        lateinit var llRemove:LinearLayout
        var adapter: ServiceImageAdapter? = null
        fun bindingDataToView(data:   ServiceImageModel) {
            this.data = data
            // The tag lets onClick find which model this remove button belongs to, even after the
            // holder is rebound to another position.
            llRemove.tag = data
            Glide.with(ivImg?.context).load(data.imgUrl)
                .into(ivImg)
        }

        override fun onClick(view: View?) {
            if(view!!.id == R.id.llRemove){
               if(view.tag!=null){
                   var model = view.tag as ServiceImageModel
                   // Ask for confirmation before removing the image from the list
                   CommonDialog("删除图片","您确定要删除图片吗？", adapter!!.context as BaseActivity) {
                       // remove drops the first element equal to model, and notifyDataSetChanged
                       // rebinds all rows because the positions after it shift.
                       adapter!!.items.remove(model)
                       adapter!!.notifyDataSetChanged()
                   }.show()
               }
            }else{
                adapter?.onItemClickListener?.onItemClick(data)
            }

        }

        init {
            ivImg = view.findViewById(R.id.ivImg)
            llRemove = view.findViewById(R.id.llRemove)
            llRemove.setOnClickListener(this)
            this.adapter = adapter
        }
    }

    interface OnItemClickListener {
        fun onItemClick(data:  ServiceImageModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceImageHolder {
        return ServiceImageHolder(
            this, LayoutInflater.from(parent.context).inflate(R.layout.item_service_image, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ServiceImageHolder, position: Int) {
        holder.bindingDataToView(items[position])
    }

}
