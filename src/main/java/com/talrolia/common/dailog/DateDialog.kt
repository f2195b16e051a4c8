package com.talrolia.common.dailog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.DatePicker
import com.talrolia.common.R

/**
 * Picks a date and hands it to [onPicked] as yyyy-MM-dd.
 */
class DateDialog(context: Context, private val onPicked: (String) -> Unit) : Dialog(context) {
    private var date = ""

    /** Opens at [date] when it is a yyyy-MM-dd date. */
    fun setDate(date: String?) {
        this.date = date ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_dialog_date)
        val picker = findViewById<DatePicker>(R.id.datePicker)!!
        val parts = date.split("-").mapNotNull { it.toIntOrNull() }
        if (parts.size == 3) picker.updateDate(parts[0], parts[1] - 1, parts[2])
        findViewById<android.view.View>(R.id.btnOk)!!.setOnClickListener {
            picker.clearFocus()   // a typed day, month or year is taken only when its field loses focus
            onPicked(String.format("%04d-%02d-%02d", picker.year, picker.month + 1, picker.dayOfMonth))
            dismiss()
        }
    }
}
