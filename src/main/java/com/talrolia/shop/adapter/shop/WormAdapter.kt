/*
 * Deworming rows that pass every date, remove and add tap on to one replaceable listener. Nothing
 * is sent while no listener is set.
 */
package com.talrolia.shop.adapter.shop

import android.content.Context

import com.talrolia.genjiao.localshop.http.pet.WormModel

/** The pet's deworming records, one editable row each (see PetCareAdapter). */
class WormAdapter(context: Context, items: List<WormModel>) :
    PetCareAdapter<WormModel>(context, items, WormModel::brand, WormModel::injection) {

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    /**
     * The item and both codes are passed through unchanged.
     */
    override fun report(data: WormModel, clickFlag: Int, action: Int) {
        onItemClickListener?.onItemClick(data, clickFlag, action)
    }

    interface OnItemClickListener {
        fun onItemClick(data: WormModel, clickFlag: Int, action: Int)
    }
}
