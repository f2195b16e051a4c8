/*
 * A dialog pinned to the bottom of the screen at full width, with two choice rows and a cancel
 * row. Tapping a row passes 1, 2 or 0 (cancel) to the optional callback and then dismisses. The
 * init block wires the clicks and sizes the window, so showDialog only has to show it.
 */
package com.talrolia.genjiao.localshop.dialog

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.talrolia.genjiao.localshop.R
import pers.victor.ext.click
import pers.victor.ext.inflate

class ShopStatusDialog(aty: Activity, callback: ((Int) -> Unit)?):AlertDialog(aty, R.style.MyDialog) {
    private val view by lazy { inflate(R.layout.dialog_modify_shop_status)}
    init {
        setView(view)
        view.findViewById<TextView>(R.id.tvYy).click { callback?.invoke(1); dismiss() }
        view.findViewById<TextView>(R.id.tvXx).click { callback?.invoke(2); dismiss() }
        view.findViewById<TextView>(R.id.tvCancle).click { callback?.invoke(0);dismiss() }
        window.setGravity(Gravity.BOTTOM)
        // Clearing the decor padding lets the MATCH_PARENT width below reach the window edges.
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes = window.attributes.also {
            it.width= ViewGroup.LayoutParams.MATCH_PARENT
            it.height= ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // dismiss() checks ownerActivity, so without this assignment the dialog would never close.
        ownerActivity = aty
    }

    fun showDialog(){
        super.show()
    }

    // Only dismiss while the owning activity is still alive
    override fun dismiss() {
        if(ownerActivity!=null && !ownerActivity.isDestroyed){
            super.dismiss()
        }
    }
}
