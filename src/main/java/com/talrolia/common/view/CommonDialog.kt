/*
 * Shows a two-button confirmation. Title and message are set in onCreate. Cancel only closes the
 * dialog, while OK closes it first and then runs the callback, so the callback runs with this
 * dialog already dismissed.
 */
package com.talrolia.common.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.talrolia.common.R

/**
 * Asks to confirm: [title] and [message] with 取消 and 确定; 确定 runs [onConfirm].
 */
class CommonDialog(
    private val title: String,
    private val message: String,
    context: Context,
    private val onConfirm: () -> Unit
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_dialog_confirm)
        findViewById<TextView>(R.id.tvDialogTitle)!!.text = title
        findViewById<TextView>(R.id.tvDialogMsg)!!.text = message
        findViewById<TextView>(R.id.btnCancel)!!.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.btnOk)!!.setOnClickListener {
            dismiss()
            onConfirm()
        }
    }
}
