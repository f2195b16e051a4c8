/*
 * Edits a service's text description and its list of uploaded images, passed in and out as two
 * extras: "content" as a string and "serviceImgs" as a serialized list of ServiceImageModel.
 * initData copies both into the text field and into serviceImgs, the list the adapter was built
 * with. Adding images opens the Matisse picker under request 1001, uploads each chosen file
 * separately and appends every returned URL. The finish button returns the current text and list
 * with result code 2000, the same code the request-1000 handler expects when this screen opens
 * another copy of itself through skinActivity.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.talrolia.common.http.http
import com.talrolia.common.http.HttpType
import com.talrolia.common.utils.GlideEngine
import com.talrolia.common.utils.getToken
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.common.UploadImgRequest
import com.talrolia.genjiao.localshop.http.common.UploadImgResult
import com.talrolia.genjiao.localshop.http.goods.ServiceImageModel
import com.talrolia.genjiao.localshop.utils.CustomLinearLayoutManager
import com.talrolia.invoices.filter.GifSizeFilter
import com.talrolia.shop.adapter.shop.ServiceImageAdapter
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import kotlinx.android.synthetic.main.activity_edit_service_info.*
import pers.victor.ext.toast

class ActivityEditServiceInfo : HeadBaseActivity() {

    lateinit var adapter: ServiceImageAdapter
    /**
     * Filled with clear and addAll rather than a new list, since this instance is the one given to
     * the adapter.
     */
    var serviceImgs = ArrayList<ServiceImageModel>()
    var content: String = ""

    override fun bindLayout(): Int {
        return R.layout.activity_edit_service_info
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun initWidgets() {
        super.initWidgets()
        setTitle("服务详情")
        setFunctionVisibility(true)
        setFunctionTitle("完成")

        val linearLayoutManager = CustomLinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rvData.layoutManager = linearLayoutManager
        adapter = ServiceImageAdapter(this, serviceImgs)
        // Changes to serviceImgs reach the screen only through the notifyDataSetChanged calls made
        // after each change.
        rvData.adapter = adapter
    }

    override fun setListener() {
        super.setListener()
        // Only llAddImg is registered here; the vFunction branch is reached through the base
        // class.
        arrayOf<View>(llAddImg).click()
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {
            R.id.vFunction -> {
                val intent = Intent()
                // Uses the same extra names loadingData reads, so a result can be fed straight
                // back in as the launch intent.
                intent.putExtra("content", etgzsm.text.toString())
                // The list goes out as a Serializable, which loadingData reads back with
                // getSerializableExtra.
                intent.putExtra("serviceImgs", serviceImgs)
                setResult(2000, intent)
                finish()
            }
            // Up to 6 images, camera allowed; the picked paths come back under request code 1001.
            R.id.llAddImg -> {
                Matisse.from(this)
                    .choose(MimeType.ofImage(), false)
                    .countable(true)
                    .capture(true)
                    .captureStrategy(
                        CaptureStrategy(true, "com.talrolia.genjiao.localshop.fileprovider")
                    )
                    .maxSelectable(6)
                    .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                    .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(GlideEngine())
                    .originalEnable(true)
                    .maxOriginalSize(10)
                    .forResult(1001)
            }
        }
    }

    override fun initData() {
        super.initData()
        loadingData()
    }

    private fun loadingData() {
        // A missing "content" extra gives null, which leaves the field empty.
        etgzsm.setText(intent.getStringExtra("content"))

        // Clearing first makes a reload from a returned Intent replace the list instead of
        // extending it.
        serviceImgs.clear()
        // The unchecked cast throws if "serviceImgs" is missing, so every launcher must supply it.
        serviceImgs.addAll(intent.getSerializableExtra("serviceImgs") as ArrayList<ServiceImageModel>)
    }

    /**
     * Runs once per successful upload and redraws the whole list.
     */
    internal fun bindingDataToView(url: String) {
        val temp = ServiceImageModel()
        temp.imgUrl = url
        serviceImgs.add(temp)
        adapter.notifyDataSetChanged()
    }

    /**
     * Unlike the finish button, this passes the current typed text and list, so the new screen
     * starts from the unsaved edits.
     */
    fun skinActivity(position: Int) {
        val intent1 = Intent(this, ActivityEditServiceInfo::class.java)
        intent1.putExtra("content", etgzsm.text.toString())
        intent1.putExtra("serviceImgs", serviceImgs)
        startActivityForResult(intent1, 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == 2000) {
            // The returned Intent takes the place of the launch intent, and the text and list are
            // reloaded from it. The clear() in loadingData keeps items from being added twice.
            if (data != null) intent = data
            loadingData()
            adapter.notifyDataSetChanged()
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // Each returned path gets its own upload request.
            val mSelected = Matisse.obtainPathResult(data)
            for (i in mSelected) {
                val request = UploadImgRequest()
                request.token = getToken()
                http {
                    url = ServiceUrl.uploadImgUrl + "?token=${getToken()}"
                    httpType = HttpType.POST
                    body = null
                    filePath = i
                    fileName = "file"
                    success {
                        val uploadResult = Gson().fromJson(it, UploadImgResult::class.java)
                        // On any other status the image is skipped silently.
                        if (uploadResult.status == "ok") {
                            // Throws if the server replies "ok" with no URL.
                            bindingDataToView(uploadResult.data!!)
                        }
                    }
                    fail {
                        // A failed upload shows the error text and adds no entry.
                        it.msg.toast()
                    }
                }
            }
        }
    }

}
