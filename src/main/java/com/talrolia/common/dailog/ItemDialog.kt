/*
 * Shows a one-off list of choices. showDialog sets the layout, binds the item names and shows the
 * dialog, and a tap hands back the ItemData at that position.
 */
package com.talrolia.common.dailog

import android.app.Dialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView
import com.talrolia.common.R
import com.talrolia.common.dailog.model.ItemData

/**
 * Lists choices; tapping one hands it to [onSelected] and closes.
 */
class ItemDialog(context: Context, private val onSelected: (ItemData) -> Unit) : Dialog(context) {

    /**
     * Each call rebuilds the content, so one dialog can be shown again with a new list.
     */
    fun showDialog(items: List<ItemData>) {
        setContentView(R.layout.common_dialog_item)
        findViewById<ListView>(R.id.lvItems)!!.apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, items.map { it.name })
            setOnItemClickListener { _, _, position, _ ->
                onSelected(items[position])
                dismiss()
            }
        }
        show()
    }
}
