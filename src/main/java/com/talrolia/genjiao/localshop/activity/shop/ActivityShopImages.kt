/*
 * Shows a shop's photos in a vertical list with pull-to-refresh, and lets the user add new photos
 * picked or captured with Matisse. initData calls loadingData, which posts a ShopImagesRequest and
 * hands the parsed images to bindingDataToView. bindingDataToView appends them to the shared datas
 * list and switches between the hint view and the list. Tapping a photo opens
 * ActivityShopViewImages under request code 1006, and the grid is reloaded on return. Picked
 * images come back under 1001, are uploaded, and the images in the reply are appended to datas.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.GlideEngine
import com.talrolia.common.utils.mid
import com.talrolia.common.utils.shopId
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.manage.AddShopImagesRequest
import com.talrolia.genjiao.localshop.http.manage.AddShopImagesResult
import com.talrolia.genjiao.localshop.http.manage.ShopImageModel
import com.talrolia.genjiao.localshop.http.manage.ShopImagesRequest
import com.talrolia.genjiao.localshop.http.manage.ShopImagesResult
import com.talrolia.invoices.filter.GifSizeFilter
import com.talrolia.shop.adapter.shop.ShopImageAdapter
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import kotlinx.android.synthetic.main.activity_shop_images.*
import pers.victor.ext.toast

class ActivityShopImages: HeadBaseActivity(),ShopImageAdapter.OnItemClickListener {

    /**
     * Built in initWidgets over the same datas list, so changes to datas appear only after
     * notifyDataSetChanged is called.
     */
    lateinit var adapter: ShopImageAdapter

    var page: Int = 1;

    var viewFlag=1

    override fun bindLayout(): Int {
        return R.layout.activity_shop_images
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun initWidgets() {
        super.initWidgets()

        setTitle("店内照片")
        setFunctionVisibility(true)
        setFunctionTitle("添加")


        // Single-column vertical list.
        rvData.layoutManager= LinearLayoutManager(this).apply {
            orientation= RecyclerView.VERTICAL
        }
        adapter=ShopImageAdapter(datas)
        rvData.adapter=adapter

    }

    override fun setListener() {
        super.setListener()

        // Clearing before the reload matters because bindingDataToView appends; without it, a
        // refresh would show every photo twice.
        srlData.setOnRefreshListener {
            page=1
            datas.clear()
            adapter.notifyDataSetChanged()
            loadingData()
        }
        adapter.setOnItemClickListener(this)
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)

        when(v.id){

            R.id.vFunction->{
                // Opens the picker for up to 9 images, with camera capture through the app's file
                // provider; the selection arrives in onActivityResult with request code 1001.
                Matisse.from(this)
                    .choose(MimeType.ofImage(), false)
                    .countable(true)
                    .capture(true)
                    .captureStrategy(CaptureStrategy(true, "com.talrolia.genjiao.localshop.fileprovider"))
                    .maxSelectable(9)
                    .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                    .gridExpectedSize(
                        resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(SCREEN_ORIENTATION_PORTRAIT)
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

    private fun loadingData(){

        var request=ShopImagesRequest()
        request.token= token
        request.mid=-1

        request.shopId= "-1"

        http {
            url=ServiceUrl.shopImagesUrl
            httpType=HttpType.POST
            body=request.getParameters()

            // Only status "ok" adds items; any other status leaves the list unchanged. The refresh
            // spinner is stopped on both success and failure so it cannot stay stuck.
            success {
                var result=Gson().fromJson(it,ShopImagesResult::class.java)
                relist(result)
                when(result.status){
                    "ok"->{
                        bindingDataToView(result.data)
                    }
                }
                if (srlData.isRefreshing){
                    srlData.isRefreshing=false
                }
            }

            fail {
                toast(it.msg)

                if (srlData.isRefreshing){
                    srlData.isRefreshing=false
                }
            }
        }

    }

    var datas: ArrayList<ShopImageModel> =ArrayList()
    /**
     * Returns early on null, which also leaves the visibility untouched. It appends rather than
     * replaces, so reload paths must clear datas first. For example, if datas is empty and the
     * server returns an empty list, size stays 0, so the hint is shown and the list hidden.
     */
    fun bindingDataToView(data: List<ShopImageModel>?){
        data ?: return

        datas.addAll(data)

        if (datas.size>0){
            llHint.visibility=View.GONE
            srlData.visibility=View.VISIBLE
        }else{
            llHint.visibility=View.VISIBLE
            srlData.visibility=View.GONE
        }

        adapter.notifyDataSetChanged()
    }

    override fun onItemClick(data: ShopImageModel, position: Int) {

        val intent= Intent(this,ActivityShopViewImages::class.java)
        // Passes the whole list and the tapped index so the viewer can open at that photo.
        intent.putExtra("datas",datas)
        intent.putExtra("position",position)
        startActivityForResult(intent,1006)

    }

    fun skinActivity(position: Int){
        startActivityForResult(Intent(this,ActivityShopImages::class.java),1000)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when{
            // Back from the viewer, where photos may have been deleted: reload the grid.
            requestCode == 1006 -> {
                page=1
                datas.clear()
                loadingData()
            }
            //get result
            requestCode == 1001 && resultCode == Activity.RESULT_OK -> {
                val pathList = Matisse.obtainPathResult(data)
                var rPaths = ""


                // Joins the picked paths with "&", adding a separator only after the first one.
                // For example, [a.jpg, b.jpg] becomes "a.jpg&b.jpg".
                pathList.forEach {
                    if (rPaths != ""){
                        rPaths+="&"
                    }
                    rPaths += it
                }

                var request=AddShopImagesRequest()
                request.token= token
                request.mid=0
                request.shopId= ""

                http {
                    // The ids and token travel in the query string; the body is null and the files
                    // go through filePath.
                    url=ServiceUrl.addShopImagesUrl+"?mid="+mid+"&shopId="+
                            shopId+"&token="+token
                    httpType=HttpType.POST
                    body= null
                    filePath=rPaths
                    success {
                        var result=Gson().fromJson(it,AddShopImagesResult::class.java)
                        relist(result)
                        when(result.status){
                            "ok"->{
                                // New images are appended to the current list instead of
                                // triggering a full reload.
                                bindingDataToView(result.data!!)
                            }
                        }
                    }
                    fail {
                        toast(it.msg)
                    }
                }
            }
        }

    }

}
