/*
 * Shows a full-width sheet at the bottom of the screen with three pay rows and a close icon. It
 * reports 1 for llQb, 2 for llWxPay, 3 for llAlipay and 0 for ivClose through the optional
 * callback. setView reads the lazy view in init, so the layout exists from construction and
 * setSelectedItem can mark a row before showDialog.
 */
package com.talrolia.genjiao.localshop.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.talrolia.genjiao.localshop.R
import kotlinx.android.synthetic.main.dialog_selected_pay.view.*
import pers.victor.ext.click
import pers.victor.ext.inflate

class SelectedPayDialog(aty: Activity, callback: ((action: Int) -> Unit)?) :
    AlertDialog(aty, R.style.MyDialog) {
    private val view:View by lazy { inflate(R.layout.dialog_selected_pay) }
    /**
     * The given row's image gets icon_194 and the other two get icon_192, so action 2 marks only
     * ivWxPay; any other value, 0 included, changes nothing.
     */
    fun setSelectedItem(action:Int){
        when(action){
            1 -> {
                view.ivQb.setImageResource(R.drawable.icon_194)
                view.ivWxPay.setImageResource(R.drawable.icon_192)
                view.ivAlipay.setImageResource(R.drawable.icon_192)
            }
            2 -> {
                view.ivQb.setImageResource(R.drawable.icon_192)
                view.ivWxPay.setImageResource(R.drawable.icon_194)
                view.ivAlipay.setImageResource(R.drawable.icon_192)
            }
            3 -> {
                view.ivQb.setImageResource(R.drawable.icon_192)
                view.ivWxPay.setImageResource(R.drawable.icon_192)
                view.ivAlipay.setImageResource(R.drawable.icon_194)
            }
        }
    }

    init {
        setView(view)
        view.llQb.click {
            // The callback runs before the images change and before the dialog closes; a null
            // callback skips only the report.
            callback?.invoke(1)
            view.ivQb.setImageResource(R.drawable.icon_194)
            view.ivWxPay.setImageResource(R.drawable.icon_192)
            view.ivAlipay.setImageResource(R.drawable.icon_192)
            dismiss()
        }
        view.llWxPay.click {
            callback?.invoke(2)
            view.ivQb.setImageResource(R.drawable.icon_192)
            view.ivWxPay.setImageResource(R.drawable.icon_194)
            view.ivAlipay.setImageResource(R.drawable.icon_192)
            dismiss()
        }
        view.llAlipay.click {
            callback?.invoke(3)
            view.ivQb.setImageResource(R.drawable.icon_192)
            view.ivWxPay.setImageResource(R.drawable.icon_192)
            view.ivAlipay.setImageResource(R.drawable.icon_194)
            dismiss()
        }
        view.ivClose.click {
            callback?.invoke(0)
            dismiss()
        }
        // 消除两边边距，并居于底部
        window!!.setGravity(Gravity.BOTTOM)
        window!!.decorView.setPadding(0, 0, 0, 0)
        // Reassigning the attributes, rather than only changing them in place, makes the window
        // apply the new width and height.
        window!!.attributes = (window!!.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT  // 宽度充满屏幕
            height = ViewGroup.LayoutParams.WRAP_CONTENT // 高度自适应
        })
        ownerActivity = aty
    }

    override fun dismiss() {
        // Closes only when an owner is set and not destroyed, so any dismiss after the activity is
        // gone does nothing.
        if (null != ownerActivity) {
            if (ownerActivity!!.isDestroyed.not()) {
                super.dismiss()
            }
        }
    }

    fun showDialog() {
        super.show()
    }
}
