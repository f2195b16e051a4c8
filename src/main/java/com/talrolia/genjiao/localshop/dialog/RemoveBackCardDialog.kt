/*
 * Shows a bottom-anchored, full-width confirmation sheet for removing a card. The delete option
 * reports 1 to the optional callback and cancel reports 0, and both then close the dialog.
 */
package com.talrolia.genjiao.localshop.dialog

import android.app.Activity
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.talrolia.genjiao.localshop.R
import pers.victor.ext.click
import pers.victor.ext.inflate

class RemoveBackCardDialog(aty: Activity, callback: ((Int) -> Unit)?) :
    AlertDialog(aty, R.style.MyDialog) {
    private val view by lazy { inflate(R.layout.dialog_remove_back_card) }

    init {
        setView(view)

        view.findViewById<TextView>(R.id.tvDel).click {
            callback?.invoke(1)
            dismiss()
        }
        view.findViewById<TextView>(R.id.tvCancle).click {
            callback?.invoke(0)
            dismiss()
        }
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        // dismiss below reads ownerActivity, so this must be set.
        ownerActivity = aty

    }

    fun showDialog() {
        super.show()

    }

    /**
     * If the owner is null or destroyed, this call does nothing and the dialog stays open.
     */
    override fun dismiss() {
        if (ownerActivity != null) {
            if (!ownerActivity!!.isDestroyed) {
                super.dismiss()
            }
        }
    }
}
