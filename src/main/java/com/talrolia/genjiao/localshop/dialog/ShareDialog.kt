/*
 * Shows a full-width share sheet at the bottom of the screen. Each row reports a target code
 * through the optional callback, then closes the dialog through a dismiss that is skipped once the
 * owner activity is destroyed. The view is inflated lazily but first read in init by setView, so
 * it exists as soon as the dialog is constructed.
 */
package com.talrolia.genjiao.localshop.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.talrolia.genjiao.localshop.R
import kotlinx.android.synthetic.main.dialog_share.view.*
import pers.victor.ext.click
import pers.victor.ext.inflate

class ShareDialog(aty:Activity,callback: ((action: Int) -> Unit)?): AlertDialog(aty,R.style.MyDialog){
    private val view:View by lazy { inflate(R.layout.dialog_share) }
    init {
        setView(view)
        // 0:取消分享
        // 1:分享到微信好友
        // 2:分享到朋友圈
        // 3:分享到QQ
        // 4:分享到QQ空间
        view.llWx.click {
            // Every row calls back before dismissing, so the caller still gets the code when
            // dismiss is skipped because the activity was destroyed.
            callback?.invoke(1)
            dismiss()
        }
        view.llWxq.click {
            callback?.invoke(2)
            dismiss()
        }
        view.llQq.click {
            callback?.invoke(3)
            dismiss()
        }
        view.llQqq.click {
            callback?.invoke(4)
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
        // Set last in init, so the guarded dismiss has no owner to check before this point.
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
