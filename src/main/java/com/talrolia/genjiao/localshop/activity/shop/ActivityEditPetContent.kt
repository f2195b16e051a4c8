/*
 * Edits a pet's text description and its list of image URLs, carried in and out as a
 * SellPetRequest under the "data" extra. initData loads that request, puts its content in the text
 * field and splits its comma-separated contentimg into serviceImgs, the list the adapter was built
 * with. Picking images opens the Matisse picker under request 1001; each chosen file is uploaded
 * on its own and its returned URL is appended. The finish button writes the text and the re-joined
 * URLs back into the request and returns it with result code 2000, which the handler for request
 * 1000 reads when this screen opens a copy of itself.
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
import com.talrolia.genjiao.localshop.http.pet.SellPetRequest
import com.talrolia.genjiao.localshop.utils.CustomLinearLayoutManager
import com.talrolia.invoices.filter.GifSizeFilter
import com.talrolia.shop.adapter.shop.ServiceImageAdapter
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import kotlinx.android.synthetic.main.activity_edit_pet2_info.*
import pers.victor.ext.toast

class ActivityEditPetContent : HeadBaseActivity() {

    lateinit var adapter: ServiceImageAdapter
    /**
     * Mutated in place (clear, add) rather than reassigned, since this same instance is handed to
     * the adapter in initWidgets.
     */
    var serviceImgs = ArrayList<ServiceImageModel>()
    var content: String = ""
    /**
     * Replaced by the launch extra in loadingData and sent back whole on finish, so fields this
     * screen never edits go back as they came in.
     */
    var data = SellPetRequest()

    override fun bindLayout(): Int {
        return R.layout.activity_edit_pet2_info
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun initWidgets() {
        super.initWidgets()
        setTitle("爱宠详情")
        setFunctionVisibility(true)
        setFunctionTitle("完成")

        val linearLayoutManager = CustomLinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // The adapter gets serviceImgs itself; later changes only show after notifyDataSetChanged.
        rvData.layoutManager = linearLayoutManager
        adapter = ServiceImageAdapter(this, serviceImgs)
        rvData.adapter = adapter
    }

    override fun setListener() {
        super.setListener()
        // Only llAddImg is registered here; the vFunction branch below relies on the base class
        // routing its click.
        arrayOf<View>(llAddImg).click()
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {
            R.id.vFunction -> {
                val intent = Intent()
                // The returned request is the loaded one with only content and contentimg
                // overwritten.
                data.content = etgzsm.text.toString()
                var imgs = ""
                // Joins URLs with commas and no trailing comma: "a" and "b" give "a,b"; an empty
                // list gives an empty contentimg.
                serviceImgs.forEach {
                    if (imgs != "") {
                        imgs += ","
                    }
                    imgs += it.imgUrl
                }
                data.contentimg = imgs
                intent.putExtra("data", data)
                // 2000 is the result code onActivityResult checks for request 1000.
                setResult(2000, intent)
                finish()
            }
            R.id.llAddImg -> {
                // At most 6 images, with camera capture allowed; the paths come back to
                // onActivityResult under request code 1001.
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
        // The cast throws if the extra is missing or of another type, so every caller must pass a
        // SellPetRequest under "data".
        data = intent.getSerializableExtra("data") as SellPetRequest
        etgzsm.setText(data.content)

        // Clearing first lets this run again on a returned Intent without duplicating entries.
        serviceImgs.clear()
        // Empty pieces are skipped, so "a,,b" gives two images and a blank contentimg gives none.
        data.contentimg.split(",").forEach {
            if (it != "") {
                val temp = ServiceImageModel()
                temp.imgUrl = it
                serviceImgs.add(temp)
            }
        }
    }

    /**
     * Called from each successful upload callback; one entry per uploaded file.
     */
    internal fun bindingDataToView(url: String) {
        val temp = ServiceImageModel()
        temp.imgUrl = url
        serviceImgs.add(temp)
        adapter.notifyDataSetChanged()
    }

    /**
     * Passes data as last loaded or returned, so text typed into etgzsm since then is not part of
     * what the new screen gets.
     */
    fun skinActivity(position: Int) {
        val intent1 = Intent(this, ActivityEditPetContent::class.java)
        intent1.putExtra("data", data)
        startActivityForResult(intent1, 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == 2000) {
            // The returned Intent takes the place of the launch intent, and the text and image list
            // are rebuilt from it. The clear() in loadingData keeps URLs from being added twice.
            if (data != null) intent = data
            loadingData()
            adapter.notifyDataSetChanged()
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // One upload request is sent per selected path.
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
                        // On any other status the image is dropped without a message.
                        if (uploadResult.status == "ok") {
                            // Throws if the server reports "ok" without a URL.
                            bindingDataToView(uploadResult.data!!)
                        }
                    }
                    fail {
                        // A failed upload shows the error and adds nothing.
                        it.msg.toast()
                    }
                }
            }
        }
    }

}
