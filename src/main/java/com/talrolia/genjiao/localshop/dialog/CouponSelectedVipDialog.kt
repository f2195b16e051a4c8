/*
 * Builds a bottom-anchored, full-width dialog with four coupon-filter choices and a cancel option.
 * Each tap passes its code to the optional callback and then closes the dialog. Callers open it
 * through showDialog.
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

class CouponSelectedVipDialog(aty: Activity, callback: ((Int) -> Unit)?) :
    AlertDialog(aty, R.style.MyDialog) {
    private val view by lazy { inflate(R.layout.dialog_coupon_selected) }

    init {
        setView(view)

        // The four choices report codes 1 to 4 in on-screen order, and cancel reports 0.
        view.findViewById<TextView>(R.id.tvAll).click {
            callback?.invoke(1)
            dismiss()
        }
        view.findViewById<TextView>(R.id.tvPuVip).click {
            callback?.invoke(2)
            dismiss()
        }
        view.findViewById<TextView>(R.id.tvMyVip).click {
            callback?.invoke(3)
            dismiss()
        }
        view.findViewById<TextView>(R.id.tvSelectedVip).click {
            callback?.invoke(4)
            dismiss()
        }
        view.findViewById<TextView>(R.id.tvCancle).click {
            callback?.invoke(0)
            dismiss()
        }
        // These window changes pin the dialog to the bottom edge with no inset, spanning the full
        // width.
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
