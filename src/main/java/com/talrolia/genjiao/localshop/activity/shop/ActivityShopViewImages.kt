/*
 * Shows a swipeable pager of shop images passed in through the intent, with an "n/total" counter
 * that follows the current page. The confirm control opens ShopImageDialog, and a callback value
 * of 1 posts a removal request for the image on screen. When the server answers with status "ok",
 * that page is dropped, and the screen closes once no images remain.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.talrolia.common.http.http
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.dialog.ShopImageDialog
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.manage.RemoveShopImageRequest
import com.talrolia.genjiao.localshop.http.manage.RemoveShopImageResult
import com.talrolia.genjiao.localshop.http.manage.ShopImageModel
import com.talrolia.shop.adapter.shop.ShopViewImageAdapter
import com.talrolia.common.http.HttpType
import kotlinx.android.synthetic.main.activity_shop_view_images.*
import pers.victor.ext.toast

/**
 * 查看图片
 */
class ActivityShopViewImages : HeadBaseActivity() {
    lateinit var datas: ArrayList<ShopImageModel>
    lateinit var adapter: ShopViewImageAdapter

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun bindLayout(): Int {
        return R.layout.activity_shop_view_images
    }

    override fun initWidgets() {
        // Callers must put the image list under "datas" and may put a start index under
        // "position". Without "position" the pager opens on the first image.
        datas = intent.getSerializableExtra("datas") as ArrayList<ShopImageModel>
        adapter = ShopViewImageAdapter(datas, this)
        vpData.adapter = adapter
        vpData.currentItem = intent.getIntExtra("position", 0)
        // The counter is 1-based: page index 0 of 5 images reads "1/5".
        tvViewNum.text = String.format("%d/%d", vpData.currentItem + 1, datas.size)

        vpData.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                tvViewNum.text = String.format("%d/%d", position + 1, datas.size)
            }
        })
    }

    override fun initData() {
        super.initData()
    }

    override fun setListener() {
        click(ivBack)
        click(ivQd)
    }


    override fun onWidgetsClick(v: View) {
        when (v.id) {
            R.id.ivQd -> {
                ShopImageDialog(this) {
                    if (it == 1) {
                        // The image is read when the dialog answers, so it is the page showing at
                        // that moment.
                        val model = datas[vpData.currentItem]
                        val request = RemoveShopImageRequest()
                        request.token = token
                        request.imgId = model.id

                        http {
                            url = ServiceUrl.removeShopImageUrl
                            httpType = HttpType.POST
                            body = request.parameters

                            success {
                                val result =
                                    Gson().fromJson(it, RemoveShopImageResult::class.java)
                                toast(result.msg)
                                relist(result)

                                // The server message is toasted for every successful response, but
                                // the page is removed only on "ok".
                                if (result.status == "ok") {
                                    //刷新
                                    removeImage()
                                }
                            }

                            fail { toast(it.msg) }
                        }
                    }
                }.show()
            }
            R.id.ivBack -> {
                finish()
            }
        }
    }

    /**
     * 移除图片
     */
    fun removeImage() {
        // The index is taken before removal because it is needed to choose the page to show next.
        val index = vpData.currentItem
        adapter.removeView(index)
        // This check reads datas, the list that was handed to the adapter in initWidgets.
        if (datas.size == 0) {
            finish()
            return
        }
        // The photo that took the deleted one's place shows, or the previous one when the last went.
        vpData.currentItem = minOf(index, datas.size - 1)
        // With 3 images, deleting index 2 gives minOf(2, 1) = 1, so the counter reads "2/2".
        tvViewNum.text = String.format("%d/%d", vpData.currentItem + 1, datas.size)
    }
}
