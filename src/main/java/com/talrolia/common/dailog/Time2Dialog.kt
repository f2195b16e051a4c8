package com.talrolia.common.dailog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TimePicker
import com.talrolia.common.R

/**
 * Picks one time of day and hands it to [onPicked] as HH:mm.
 */
class Time2Dialog(context: Context, private val onPicked: (String) -> Unit) : Dialog(context) {
    private var time = ""

    fun setTime(time: String?) {
        this.time = time ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_dialog_time)
        val picker = findViewById<TimePicker>(R.id.timePicker1)!!.also { it.preset(time) }
        findViewById<TimePicker>(R.id.timePicker2)!!.visibility = android.view.View.GONE
        findViewById<android.view.View>(R.id.btnOk)!!.setOnClickListener {
            picker.clearFocus()   // a typed hour or minute is taken only when its field loses focus
            onPicked(picker.text())
            dismiss()
        }
    }
}

internal fun TimePicker.preset(time: String) {
    setIs24HourView(true)
    val parts = time.split(":").mapNotNull { it.trim().toIntOrNull() }
    if (parts.size == 2) {
        hour = parts[0]
        minute = parts[1]
    }
}

internal fun TimePicker.text() = String.format("%02d:%02d", hour, minute)
