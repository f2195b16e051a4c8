/*
 * A subclass picks the two String properties (brand and injection) through property references and
 * decides, in report, where clicks go. The holder writes typed brand text straight into its
 * current item, so edits live in the items themselves and are never sent through report.
 */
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
import kotlin.reflect.KMutableProperty1

/**
 * One editable row per vaccine or deworming record: the brand is typed into the record; the date,
 * remove and add keys report the row as (clickFlag 2), (1, action 0) and (1, action 1).
 */
abstract class PetCareAdapter<T>(
    var context: Context,
    var items: List<T>,
    private val brand: KMutableProperty1<T, String>,
    private val injection: KMutableProperty1<T, String>
) : RecyclerView.Adapter<PetCareAdapter<T>.PetCareHolder>() {

    abstract fun report(data: T, clickFlag: Int, action: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PetCareHolder =
        PetCareHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_pet_medicine, parent, false))

    override fun getItemCount(): Int = items.size

    /**
     * data is set before setText because setText fires afterTextChanged. That callback then writes
     * into this row's own item and not into the item the holder showed before.
     */
    override fun onBindViewHolder(holder: PetCareHolder, position: Int) {
        holder.data = items[position]
        holder.etBrand.setText(brand.get(items[position]))
        holder.tvInjection.text = injection.get(items[position])
    }

    /**
     * The holder is an inner class so its listeners can reach brand and report.
     */
    inner class PetCareHolder(view: View) : RecyclerView.ViewHolder(view) {
        var data: T? = null
        val etBrand: EditText = view.findViewById(R.id.etBrand)
        val tvInjection: TextView = view.findViewById(R.id.tvInjection)

        /**
         * The listeners are attached once per holder and read data when the event fires. A
         * recycled holder therefore reports the item it shows now, and a holder that has never
         * been bound reports nothing.
         */
        init {
            etBrand.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    data?.let { brand.set(it, s.toString()) }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            tvInjection.setOnClickListener { data?.let { report(it, 2, 0) } }
            view.findViewById<View>(R.id.ivRemove).setOnClickListener { data?.let { report(it, 1, 0) } }
            view.findViewById<View>(R.id.ivAdd).setOnClickListener { data?.let { report(it, 1, 1) } }
        }
    }
}
