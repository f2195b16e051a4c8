/*
 * Vaccination rows that pass every date, remove and add tap on to one replaceable listener.
 * Nothing is sent while no listener is set.
 */
package com.talrolia.shop.adapter.shop

import android.content.Context

import com.talrolia.genjiao.localshop.http.pet.VaccineModel

/** The pet's vaccination records, one editable row each (see PetCareAdapter). */
class VaccineAdapter(context: Context, items: List<VaccineModel>) :
    PetCareAdapter<VaccineModel>(context, items, VaccineModel::brand, VaccineModel::injection) {

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    /**
     * The item and both codes are passed through unchanged.
     */
    override fun report(data: VaccineModel, clickFlag: Int, action: Int) {
        onItemClickListener?.onItemClick(data, clickFlag, action)
    }

    interface OnItemClickListener {
        fun onItemClick(data: VaccineModel, clickFlag: Int, action: Int)
    }
}
