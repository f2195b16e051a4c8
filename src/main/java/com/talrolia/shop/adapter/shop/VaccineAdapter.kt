package com.talrolia.shop.adapter.shop

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.http.pet.VaccineModel

/**
 * One editable row per VaccineModel: the brand is typed into the model; the date, remove and add
 * keys report the row to the listener as (clickfalg 2), (1, action 0) and (1, action 1).
 */
class VaccineAdapter(var context: Context, var items: List<VaccineModel>) : RecyclerView.Adapter<VaccineAdapter.VaccineHolder>() {

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VaccineHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pet_medicine, parent, false)
        return VaccineHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VaccineHolder, position: Int) {
        holder.data = items[position]
        holder.etBrand.setText(items[position].brand)
        holder.tvInjection.text = items[position].injection
    }

    inner class VaccineHolder(view: View) : RecyclerView.ViewHolder(view) {
        var data = VaccineModel()
        val etBrand: EditText = view.findViewById(R.id.etBrand)
        val tvInjection: TextView = view.findViewById(R.id.tvInjection)

        init {
            etBrand.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    data.brand = s.toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            tvInjection.setOnClickListener { onItemClickListener?.onItemClick(data, 2, 0) }
            view.findViewById<View>(R.id.ivRemove).setOnClickListener { onItemClickListener?.onItemClick(data, 1, 0) }
            view.findViewById<View>(R.id.ivAdd).setOnClickListener { onItemClickListener?.onItemClick(data, 1, 1) }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(data: VaccineModel, clickfalg: Int, action: Int)
    }
}
