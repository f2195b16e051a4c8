package com.talrolia.common.dailog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TimePicker
import com.talrolia.common.R

/**
 * Picks a span of the day: hands its start and end to [onPicked] as HH:mm.
 */
class TimeDialog(context: Context, private val onPicked: (String, String) -> Unit) : Dialog(context) {
    private var start = ""
    private var end = ""

    fun setTime(start: String?, end: String?) {
        this.start = start ?: ""
        this.end = end ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_dialog_time)
        val first = findViewById<TimePicker>(R.id.timePicker1)!!.also { it.preset(start) }
        val second = findViewById<TimePicker>(R.id.timePicker2)!!.also { it.preset(end) }
        findViewById<android.view.View>(R.id.btnOk)!!.setOnClickListener {
            first.clearFocus()   // a typed hour or minute is taken only when its field loses focus
            second.clearFocus()
            onPicked(first.text(), second.text())
            dismiss()
        }
    }
}
