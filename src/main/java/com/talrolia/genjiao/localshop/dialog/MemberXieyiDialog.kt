/*
 * Shows a centred confirmation dialog whose body is a web page loaded in a Tencent X5 WebView. The
 * cancel button reports 0 to the optional callback and the OK button reports 1, and both then
 * dismiss. Unlike the other dialogs in this package, dismiss is not overridden, so it always
 * closes immediately.
 */
package com.talrolia.genjiao.localshop.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import pers.victor.ext.click
import pers.victor.ext.inflate

class MemberXieyiDialog(aty: Activity, callback: ((Int) -> Unit)?) :
    AlertDialog(aty, R.style.MyDialog) {
    private val view by lazy { inflate(R.layout.dialog_xieyi) }

    var onOkClick: View.OnClickListener? = null

    init {
        setView(view)

        view.findViewById<Button>(R.id.btnCancle).click {
            callback?.invoke(0)
            dismiss()
        }
        view.findViewById<Button>(R.id.btnOk).click {
            callback?.invoke(1)
            dismiss()
        }
        // These settings allow JavaScript and geolocation, block file access and universal
        // file-URL access, and use the default cache mode.
        view.findViewById<WebView>(R.id.wvView).settings.apply {
            setJavaScriptEnabled(true)
            setCacheMode(WebSettings.LOAD_DEFAULT)
            setAllowUniversalAccessFromFileURLs(false)
            setGeolocationEnabled(true)
            allowFileAccess = false
        }
        // The article id "10025" fills the placeholder in ServiceUrl.articleUrl.
        view.findViewById<WebView>(R.id.wvView).loadUrl(java.lang.String.format(ServiceUrl.articleUrl, "10025"))
        window.setGravity(Gravity.CENTER)
        // This leaves a 20-pixel margin on the left and right of the full-width window.
        window.decorView.setPadding(20, 0, 20, 0)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        ownerActivity = aty
    }
}
