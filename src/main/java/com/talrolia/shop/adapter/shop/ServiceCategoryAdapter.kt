/*
 * Lists CategoryEntity items and draws in selected form each row whose id matches
 * selectedCategory's id. Each holder keeps the entity it last bound and passes it to the adapter's
 * listener when its flCategory area is tapped. The adapter never changes selectedCategory itself,
 * so the caller must set it and refresh the list for the highlight to move.
 */
package com.talrolia.shop.adapter.shop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.http.common.CategoryEntity

class ServiceCategoryAdapter(var context: Context, var items: List<CategoryEntity>) :
    RecyclerView.Adapter<ServiceCategoryAdapter.ServiceCategoryHolder>() {
    var onItemClickListener: OnItemClickListener? = null

    /**
     * The JVM name keeps this method from clashing with the generated setter of
     * onItemClickListener, which has the same signature.
     */
    @JvmName("listenItemClick")
    fun setOnItemClickListener(listener: OnItemClickListener) { onItemClickListener = listener }
    /**
     * Null means no row is highlighted; matching is by id, not by object identity.
     */
    var selectedCategory:CategoryEntity?=null
    class ServiceCategoryHolder(adapter: ServiceCategoryAdapter, view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        lateinit var data: CategoryEntity
        lateinit var tvSelectedName: TextView
        lateinit var tvName: TextView
        lateinit var llSelected:LinearLayout
        lateinit var flCategory:FrameLayout
        var adapter: ServiceCategoryAdapter? = null
        /**
         * Both text views get the name so that either form can show it, and isSelected only picks
         * whether tvName or the llSelected group is visible, hiding the other.
         */
        fun bindingDataToView(data:   CategoryEntity,isSelected:Boolean) {
            this.data = data
            tvSelectedName.text = data.name
            tvName.text = data.name
            if(isSelected){
                tvName.visibility = View.GONE
                llSelected.visibility = View.VISIBLE
            } else{
                tvName.visibility = View.VISIBLE
                llSelected.visibility = View.GONE
            }
        }

        override fun onClick(v: View?) {
            adapter?.onItemClickListener?.onItemClick(data)
        }

        init {
            tvSelectedName = view.findViewById(R.id.tvSelectedName)
            tvName = view.findViewById(R.id.tvName)
            llSelected = view.findViewById(R.id.llSelected)
            flCategory = view.findViewById(R.id.flCategory)
            // Only flCategory reacts to taps, and onClick reads data, so the holder must have been
            // bound before a tap arrives.
            flCategory.setOnClickListener(this)
            this.adapter = adapter
        }
    }

    interface OnItemClickListener {
        fun onItemClick(data:  CategoryEntity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceCategoryHolder {
        return ServiceCategoryHolder(
            this, LayoutInflater.from(parent.context).inflate(R.layout.item_service_classify, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ServiceCategoryHolder, position: Int) {
        val selectedCategoryItem = items[position]
        // For example, with selectedCategory id 5, the row whose id is 5 binds as selected and
        // rows with other ids bind as unselected.
        holder.bindingDataToView(selectedCategoryItem,selectedCategory!=null&&selectedCategory!!.id.equals(selectedCategoryItem.id))
    }

}
