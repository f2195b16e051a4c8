/*
 * Shows one X5 WebView page and keeps link navigation inside it. The page address comes from the
 * starting intent's "url" extra and the header text from its "title" extra. The chrome client
 * shows a loading dialog while the page loads. It answers the page's file inputs by launching the
 * camera or an image picker for a result. The activity must give the chrome client itself as
 * mActivity before any file input, and must forward onActivityResult so the waiting page callback
 * gets the chosen Uri or null. After the load starts, it asks for a set of runtime permissions.
 */
package com.talrolia.genjiao.localshop.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.webkit.ValueCallback
import androidx.core.content.FileProvider
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import pub.devrel.easypermissions.EasyPermissions
import java.io.File

class ActivityWebView : HeadBaseActivity() {

    /**
     * 网页视图客户端,兼容x5的形式
     */
    private val webClient = object : WebViewClient() {
        // Every URL except tel: is loaded into wvView and true is returned, so the engine never
        // navigates on its own; tel: links are handed to the system through ACTION_VIEW and never
        // load in the page.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            if (url.startsWith("tel:")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
                return true
            }
            findViewById<WebView>(R.id.wvView).loadUrl(url)
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }

    }

    /**
     * 网页Chrome客户端,兼容x5的形式
     */
    private val webChromeClient = object : WebChromeClient() {

        // The camera and the picker share this code, so onActivityResult cannot tell them apart
        // and uses imagesUrl when no data Uri comes back.
        private val CHOOSE_REQUEST_CODE = 36865
        // uploadFile holds the single-Uri callback from openFileChooser and uploadFiles the array
        // callback from onShowFileChooser; each is set to null once it has been answered.
        private var uploadFile: ValueCallback<Uri>? = null
        // Uri of the file the camera is told to write to, used as the result when the returned
        // intent has no data Uri.
        private var imagesUrl: Uri? = null
        private var uploadFiles: ValueCallback<Array<Uri>>? = null
        // Must be set before any chooser or camera launch, because those calls dereference it with
        // !!.
        var mActivity : Activity? = null

        // Progress 100 dismisses the dialog and any lower value shows it; an exception from the
        // dialog calls is only printed, so page loading goes on.
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            try {
                if (newProgress == 100) {
                    dismissLoadingDialog()
                } else {
                    showLoadingDialog()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Not overrides: both take the single-Uri callback, ignore any accept type and always open
        // the image picker.
        fun openFileChooser(uploadFile: ValueCallback<Uri>, acceptType: String) {
            this.uploadFile = uploadFile
            openFileChooseProcess()
        }

        fun openFileChooser(uploadMsgs: ValueCallback<Uri>) {

            this.uploadFile = uploadMsgs
            openFileChooseProcess()
        }

        // Returning true tells the engine the result will come later through filePathCallback; a
        // capture-enabled input goes straight to the camera, any other to the picker.
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: com.tencent.smtt.sdk.ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams
        ): Boolean {
            val acceptType = fileChooserParams.acceptTypes
            uploadFiles = filePathCallback
            if (fileChooserParams.isCaptureEnabled) {
                goCamera()
                return true
            }
            openFileChooseProcess()
            return true
        }

        private fun goCamera() {
            // The file name is the current time in milliseconds, so each capture gets a new file
            // at the root of external storage.
            val file = File(Environment.getExternalStorageDirectory().path + "/" + System.currentTimeMillis() + ".jpg")
            val intent = Intent("android.media.action.IMAGE_CAPTURE")
            if (Build.VERSION.SDK_INT >= 24) {
                imagesUrl = FileProvider.getUriForFile(mActivity!!, "com.talrolia.genjiao.localshop.fileprovider", file)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                imagesUrl = Uri.fromFile(file)
            }
            // "output" is the camera's EXTRA_OUTPUT key, so the full image goes to imagesUrl.
            intent.putExtra("output", imagesUrl)
            intent.putExtra("return-data", true)
            mActivity!!.startActivityForResult(intent, CHOOSE_REQUEST_CODE)
        }

        fun openFileChooseProcess() {
            val intent = Intent("android.intent.action.GET_CONTENT")
            intent.addCategory("android.intent.category.OPENABLE")
            intent.type = "image/*"
            mActivity!!.startActivityForResult(Intent.createChooser(intent, "Choose"), CHOOSE_REQUEST_CODE)
        }

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == CHOOSE_REQUEST_CODE) {
                    if (uploadFile != null) {
                        val result = if (data == null || resultCode != Activity.RESULT_OK) imagesUrl else data.data
                        uploadFile!!.onReceiveValue(result)
                        uploadFile = null
                    }
                    if (uploadFiles != null) {
                        // The picker returns its Uri in data; a camera capture written to
                        // EXTRA_OUTPUT usually has no data Uri, so imagesUrl is used; if both are
                        // null the callback gets null.
                        val result = data?.data ?: imagesUrl
                        uploadFiles!!.onReceiveValue(result?.let { arrayOf(it) })
                        uploadFiles = null
                        return
                    }
                    return
                }
                return
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // This branch does not check requestCode, so any cancelled result answers and
                // clears whatever page callback is waiting.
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

    override fun bindLayout() = R.layout.activity_web_view

    override fun invasionStatusBar() = true

    override fun initWidgets() {
        super.initWidgets()
        // This has to run before the page can open a file input, since the chrome client needs the
        // activity to launch intents.
        webChromeClient.mActivity = this
        findViewById<WebView>(R.id.wvView).setWebChromeClient(webChromeClient)
        findViewById<WebView>(R.id.wvView).setWebViewClient(webClient)
        val title = intent.getStringExtra("title")
        super.setTitle(title)
        var websiteUrl = intent.getStringExtra("url")
        // A missing or empty url extra falls back to a fixed default address.
        if (websiteUrl == null || websiteUrl == "") websiteUrl = "http://www.default-site.example"
        findViewById<WebView>(R.id.wvView).setLayerType(View.LAYER_TYPE_HARDWARE, null)
        val webSetting = findViewById<WebView>(R.id.wvView).settings
        webSetting.javaScriptEnabled = true
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT)
        webSetting.setAllowUniversalAccessFromFileURLs(false)
        webSetting.setAllowFileAccessFromFileURLs(false)
        webSetting.setGeolocationEnabled(true)
        webSetting.setAllowFileAccess(false)
        try {
            // The X5 extension is non-null only when the X5 core is in use, so the video settings
            // are applied only then, and a failure there is only printed.
            if (findViewById<WebView>(R.id.wvView).getX5WebViewExtension() != null) {
                val data = Bundle()
                data.putBoolean("standardFullScreen", false)//false表示X5全屏
                data.putBoolean("supportLiteWnd", false)//false：关闭小窗
                data.putInt("DefaultVideoScreen", 2)//2：以全屏开始播放
                findViewById<WebView>(R.id.wvView).getX5WebViewExtension().invokeMiscMethod("setVideoParams", data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        findViewById<WebView>(R.id.wvView).setDrawingCacheEnabled(true)
        findViewById<WebView>(R.id.wvView).loadUrl(websiteUrl)
        // Runs after loadUrl, so the page does not wait on the permission dialog; the request uses
        // code 3000 and asks only when a permission is missing.
        checkLocation()
    }

    fun checkLocation() {
        try {
            val perms = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.LOCATION_HARDWARE,
                Manifest.permission.READ_PHONE_STATE
            )
            if (!EasyPermissions.hasPermissions(this, *perms)) {
                EasyPermissions.requestPermissions(
                    this,
                    "授权能后方可使用，谢谢。",
                    3000,
                    *perms
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initData() {
        super.initData()
    }

    override fun setListener() {
        super.setListener()
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The chrome client is called first so a waiting file callback is answered before anything
        // else; the hardware layer is then set again on the view.
        webChromeClient.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        findViewById<WebView>(R.id.wvView).setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

}
