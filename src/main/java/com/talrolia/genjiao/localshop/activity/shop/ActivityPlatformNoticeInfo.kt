/*
 * Shows a platform notice in a WebView. If the launching intent carries a PlatformMsgEntity under
 * "data", its HTML content is wrapped with a viewport head and image-width styles and loaded
 * inline; otherwise a fixed platform page is loaded. The anonymous WebChromeClient shows or
 * dismisses a loading dialog as page progress changes, and grants permission requests only from
 * the platform host. It also serves page file-upload requests by starting either a camera capture
 * or an image picker, both under one request code. initWidgets must set mActivity before any
 * chooser runs, and onActivityResult passes results to the client so the stored upload callback
 * receives the Uri and is cleared.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.Html
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.FileProvider

import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.message.PlatformMsgEntity

import kotlinx.android.synthetic.main.activity_platform_notice_info.*

import java.io.File

class ActivityPlatformNoticeInfo : HeadBaseActivity() {

    /**
     * Set by loadingData from the intent extra; null means the fixed platform page is shown
     * instead.
     */
    private var data: PlatformMsgEntity? = null

    private val platformUrl = "http://www.vendor.example/"

    private val webChromeClient = object:WebChromeClient(){

        // Camera and picker share this code, so onActivityResult cannot tell them apart and uses
        // imagesUrl whenever no Uri comes back.
        private val CHOOSE_REQUEST_CODE = 36865
        // Holds the single-Uri callback from the openFileChooser overloads; uploadFiles holds the
        // array callback from onShowFileChooser. Each is cleared after one delivery.
        private var uploadFile: ValueCallback<Uri>? = null
        private var uploadFiles: ValueCallback<Array<Uri>>? = null
        // Output Uri of the latest camera launch; it is the fallback result when the returned
        // intent carries no Uri.
        private var imagesUrl: Uri? = null

        // Every launch dereferences this with !!, so a chooser started before initWidgets assigns
        // it throws.
        var mActivity: Activity? = null

        override fun onPermissionRequest(request: PermissionRequest?) {
            val origin = request!!.origin
            // The request is granted, with every resource it asked for, only when its origin host
            // equals the host of platformUrl. A null origin or host, or any other host, is denied.
            if (origin != null && origin.host != null && origin.host == Uri.parse(platformUrl).host) {
                request.grant(request.resources)
            } else {
                request.deny()
            }
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Every progress value below 100 shows the dialog again; only 100 dismisses it.
            if (newProgress == 100) {
                dismissLoadingDialog()
            } else {
                showLoadingDialog()
            }
        }


        // Like the two overloads below, this stores a single-Uri callback and always opens the
        // image picker.
        fun openFileChooser(uploadFile: ValueCallback<Uri>, acceptType: String) {
            this.uploadFile = uploadFile
            openFileChooseProcess()
        }

        fun openFileChooser(uploadMsgs: ValueCallback<Uri>) {
            this.uploadFile = uploadMsgs
            openFileChooseProcess()

        }

        override fun openFileChooser(uploadFile: ValueCallback<Uri>, acceptType: String, capture: String) {
            this.uploadFile = uploadFile
            openFileChooseProcess()
        }

        // Returning true tells the WebView that the callback will be answered later. The capture
        // flag picks the camera; otherwise the image picker opens.
        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
            fileChooserParams!!.acceptTypes
            uploadFiles = filePathCallback
            if (fileChooserParams.isCaptureEnabled) {
                goCamera()
            } else {
                openFileChooseProcess()
            }
            return true
        }

        private fun goCamera() {
            // The file sits in the external storage root and is named by the current time in
            // milliseconds, so each capture gets a new name.
            val file = File(Environment.getExternalStorageDirectory().path + "/" + System.currentTimeMillis() + ".jpg")
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // From Android N the camera app receives a FileProvider content Uri with a read grant;
            // older versions get a plain file Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imagesUrl = FileProvider.getUriForFile(mActivity!!, "com.talrolia.shop.fileprovider", file)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                imagesUrl = Uri.fromFile(file)
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imagesUrl)
            mActivity!!.startActivityForResult(intent, CHOOSE_REQUEST_CODE)
        }


        fun openFileChooseProcess() {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"
            mActivity!!.startActivityForResult(
                    Intent.createChooser(intent, "Choose"),
                    CHOOSE_REQUEST_CODE
            )
        }

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // Result codes other than OK and CANCELED leave both callbacks set.
            if (resultCode == Activity.RESULT_OK) {
                when (requestCode) {
                    CHOOSE_REQUEST_CODE -> {
                        // Without returned data the result is the camera output uri
                        if (uploadFile != null) {
                            // A null intent means the camera wrote to imagesUrl; otherwise the
                            // picked Uri is used.
                            val result = if (data == null || resultCode != Activity.RESULT_OK) imagesUrl else data.data
                            uploadFile!!.onReceiveValue(result)
                            uploadFile = null
                        }
                        if (uploadFiles != null) {
                            // If the intent has no Uri and imagesUrl is also null, result!!
                            // throws.
                            val result = if (data?.data == null || resultCode != Activity.RESULT_OK) imagesUrl else data.data
                            uploadFiles!!.onReceiveValue(arrayOf(result!!))
                            uploadFiles = null
                        }
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Delivering null on cancel ends the pending request, so the page can ask for a
                // file again.
                if (uploadFile != null) {
                    uploadFile!!.onReceiveValue(null)
                    uploadFile = null
                }
                if (uploadFiles != null) {
                    uploadFiles!!.onReceiveValue(null)
                    uploadFiles = null
                }
            }
        }

    }


    private val webClient = object : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // tel: links go to the system through ACTION_VIEW, and every other URL loads in this
            // same WebView. Returning true marks the URL as handled. A null url throws.
            if (url!!.startsWith("tel:")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            } else {
                wvView.loadUrl(url)
            }
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Passes the request to the base WebViewClient.
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_platform_notice_info
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun initWidgets() {
        super.initWidgets()
        setTitle("公告详情")
        // This must run before the page can ask for a file, because the chooser methods need the
        // activity.
        webChromeClient.mActivity = this
        wvView.webChromeClient = webChromeClient
        wvView.webViewClient = webClient
        val webSettings = wvView.getSettings()
        webSettings.setJavaScriptEnabled(true)
        webSettings.setGeolocationEnabled(true)
    }

    override fun setListener() {
        super.setListener()
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {

        }
    }

    override fun initData() {
        super.initData()
        loadingData()
    }

    fun getData(): PlatformMsgEntity? {
        return data
    }

    fun setData(data: PlatformMsgEntity?) {
        this.data = data
    }

    private fun loadingData(){
        // The safe cast yields null for a missing extra or one of another type, which selects the
        // else branch.
        data = (intent.getSerializableExtra("data") as? PlatformMsgEntity)
        if(data != null){
            data?.apply {
                setTitle(title)
                val head = "<head>\n" +
                        "  <meta charset=\"utf-8\">\n" +
                        "  <meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0\">" +
                        "</head>\n"

                val css = "<style>\n" +
                        "    img{\n" +
                        "      width: 100%;\n" +
                        "      max-width: 100%;\n" +
                        "    }\n" +
                        "  </style>"

                val body = "  <body>"

        // "& " becomes "&" so entities decode. Html.fromHtml then turns escaped markup into
        // literal tags; for example "&lt;img src=a&gt;" becomes "<img src=a>". max-width is
        // changed to min-width, and the style block is appended after the content.
        var content = body + (Html.fromHtml(data!!.content.replace("& ", "&")).toString().replace("max-width","min-width"))+css

        var html = head + css + content + " </body>\n" +
                "</html>"

        // Loads the assembled page inline as UTF-8 HTML instead of loading it from a URL.
        wvView.loadData(html, "text/html", "utf-8")
    }
} else {
    // With no entity, a fixed title is set and the platform page is loaded.
    setTitle("平台通知")
    wvView.loadUrl(platformUrl)
}
}
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards every result to the chrome client so any pending upload callback is answered.
        webChromeClient.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
