/*
 * Shows a full-width sheet at the bottom of the screen that confirms deleting a shop image. It
 * reports 1 from tvDel and 0 from tvCancle to the optional callback, then closes.
 */
package com.talrolia.genjiao.localshop.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.talrolia.genjiao.localshop.R
import kotlinx.android.synthetic.main.dialog_shop_images.view.*
import pers.victor.ext.click
import pers.victor.ext.inflate

class ShopImageDialog(aty: Activity, callback: ((action: Int) -> Unit)?):
    AlertDialog(aty, R.style.MyDialog){
    private val view:View by lazy { inflate(R.layout.dialog_shop_images) }
    init {
        setView(view)
        // 0:取消操作
        // 1:确认删除
        view.tvDel.click {
            // The dialog deletes nothing itself; the caller acts on code 1, and with a null
            // callback both buttons only close the sheet.
            callback?.invoke(1)
            dismiss()
        }
        view.tvCancle.click {
            callback?.invoke(0)
            dismiss()
        }
        // 消除两边边距，并居于底部
        window!!.setGravity(Gravity.BOTTOM)
        window!!.decorView.setPadding(0, 0, 0, 0)
        window!!.attributes = (window!!.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT  // 宽度充满屏幕
            height = ViewGroup.LayoutParams.WRAP_CONTENT // 高度自适应
        })
        // Assigned after setup so the guarded dismiss has an activity to check; before this point
        // dismiss does nothing.
        ownerActivity = aty
    }
    override fun dismiss() {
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
