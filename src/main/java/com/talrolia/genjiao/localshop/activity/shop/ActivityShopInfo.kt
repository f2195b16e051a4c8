/*
 * Shows a shop's profile screen and lets the owner open an editor for each field or replace the
 * shop icon. Data comes from a base-info POST whose entity is bound to the views and cached in
 * baseInfo. The notice, address, hours and phone editors start with request code 1000, and any
 * return with that code reloads the profile. The icon button opens a single-image picker with code
 * 1001. Its result is uploaded, and the returned URL is shown and saved through a shop-setting
 * request that also resends phone and hours, after which an EventBus event announces the update.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.talrolia.common.base.EventBusModel
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.GlideEngine
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.ActivityWebView
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.common.UploadImgRequest
import com.talrolia.genjiao.localshop.http.common.UploadImgResult
import com.talrolia.genjiao.localshop.http.manage.BaseInfoEntity
import com.talrolia.genjiao.localshop.http.manage.BaseInfoRequest
import com.talrolia.genjiao.localshop.http.manage.BaseInfoResult
import com.talrolia.genjiao.localshop.http.manage.ShopSettingRequest
import com.talrolia.genjiao.localshop.http.manage.ShopSettingResult
import com.talrolia.invoices.filter.GifSizeFilter
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy

import org.greenrobot.eventbus.EventBus

import pers.victor.ext.toast

class ActivityShopInfo : HeadBaseActivity() {

    override fun initWidgets() {
        super.initWidgets()

        setTitle("店铺资料")
    }

    override fun setListener() {
        super.setListener()

        // Each row and the header's right button is registered here, and taps on them arrive in
        // onWidgetsClick, which branches on the view id.
        click(findViewById(R.id.llGg))
        click(findViewById(R.id.llTime))
        click(findViewById(R.id.llTel))
        click(findViewById(R.id.llRz))
        click(findViewById(R.id.llAddress))
        click(findViewById(R.id.btn_right))
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {
            R.id.btn_right -> {
                // Opens the picker for one image, with camera capture through the named file
                // provider. The result comes back to onActivityResult under request code 1001,
                // which uploads it.
                Matisse.from(this@ActivityShopInfo)
                        .choose(MimeType.ofImage(), false)
                        .countable(true)
                        .capture(true)
                        .captureStrategy(
                                CaptureStrategy(true, "com.talrolia.genjiao.localshop.fileprovider"))
                        .maxSelectable(1)
                        .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                        .gridExpectedSize(
                                resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(GlideEngine())
                        .originalEnable(true)
                        .maxOriginalSize(10)
                        .forResult(1001)

            }
            R.id.llGg -> {
                val intent = Intent(this@ActivityShopInfo, ActivityShopNotice::class.java)
                // The notice editor gets no extras, and code 1000 makes this screen reload when it
                // returns.
                startActivityForResult(intent, 1000)
            }
            R.id.llAddress -> {
                val intent = Intent(this@ActivityShopInfo, ActivityShopAddress::class.java)
                // Passes the loaded address and coordinates when baseInfo exists, otherwise blank
                // strings and 0.0 coordinates, so the address editor always receives all six
                // extras.
                if (baseInfo != null) {
                    intent.putExtra("shopProvince", baseInfo!!.shopProvince)
                    intent.putExtra("shopCity", baseInfo!!.shopCity)
                    intent.putExtra("shopArea", baseInfo!!.shopArea)
                    intent.putExtra("shopAddress", baseInfo!!.shopAddress)
                    intent.putExtra("shopLatitude", baseInfo!!.shopLatitude)
                    intent.putExtra("shopLongitude", baseInfo!!.shopLongitude)
                } else {
                    intent.putExtra("shopProvince", "")
                    intent.putExtra("shopCity", "")
                    intent.putExtra("shopArea", "")
                    intent.putExtra("shopAddress", "")
                    intent.putExtra("shopLatitude", 0.0)
                    intent.putExtra("shopLongitude", 0.0)
                }
                startActivityForResult(intent, 1000)
            }
            R.id.llTime -> {
                val intent = Intent(this@ActivityShopInfo, ActivityShopBusinessHours::class.java)
                // Builds the "time" extra as start-end, e.g. 09:00 and 21:00 give "09:00-21:00".
                // Each half comes from baseInfo and falls back to app.shopInfo when baseInfo or
                // that field is null.
                intent.putExtra("time",
                        String.format("%s-%s", baseInfo?.businessStartTime ?: app?.shopInfo!!.businessStartTime,
                                baseInfo?.businessEndTime ?: app?.shopInfo!!.businessEndTime))
                startActivityForResult(intent, 1000)
            }
            R.id.llTel -> {
                val intent = Intent(this@ActivityShopInfo, ActivityShopServicePhone::class.java)
                // Uses the same fallback as the hours: the loaded phone first, else the one in
                // app.shopInfo.
                intent.putExtra("tel", baseInfo?.shopTel ?: app?.shopInfo!!.shopTel)
                startActivityForResult(intent, 1000)
            }
            R.id.llRz -> {
                val intent = Intent(this, ActivityWebView::class.java)
                intent.putExtra("title", "认证状态")

                // The status page URL carries the token as a path segment. It is opened with plain
                // startActivity, so returning from it does not reload.
                intent.putExtra("url",
                        String.format("https://wshop.example/#/Status/%s/2", token))
                startActivity(intent)
            }
            else -> {
            }
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_shop_info
    }

    override fun initData() {
        super.initData()

        loadingData();
    }

    private fun loadingData() {
        val request = BaseInfoRequest()
        request.token = token;
        // mid -1 and shopId "-1" are sent as fixed values, so the request is the same whichever
        // editor triggered the load.
        request.mid = -1;
        request.shopId = "-1";

        http {
            url = ServiceUrl.baseInfoUrl
            httpType = HttpType.POST
            body = request.parameters
            success { result ->
                val bean = Gson().fromJson(result, BaseInfoResult::class.java)
                relist(bean)

                // Only an "ok" status updates the views in this method. Any other status leaves
                // them and baseInfo as they were, with no message.
                when (bean.status) {
                    "ok" -> {
                        bindingDataToView(bean.data)
                    }
                }
            }
            fail {
                toast(it.msg)
            }
        }
    }

    /**
     * Caches the entity in baseInfo, which the click handlers and the icon save read first, then
     * fills each view. A null entity changes nothing.
     */
    private fun bindingDataToView(data: BaseInfoEntity?) {
        if (data != null) {
            baseInfo = data

            val civ = findViewById<ImageView>(R.id.civHeadImage)
            Glide.with(this).load(data.icon).placeholder(R.mipmap.ico_26).into(civ)

            findViewById<TextView>(R.id.tvShopName).text = data.name
            findViewById<TextView>(R.id.tvGg).text = data.noticeMsg
            findViewById<TextView>(R.id.tvTime).text = String.format("%s-%s", data.businessStartTime, data.businessEndTime)
            findViewById<TextView>(R.id.tvTel).text = data.shopTel
            // Province, city and area are joined with no separator, so "A", "B" and "C" show as
            // "ABC". The street address and coordinates are not shown.
            findViewById<TextView>(R.id.tvAddress).text = data.shopProvince + data.shopCity + data.shopArea
            findViewById<TextView>(R.id.tvShopCategoryName).text = data.categoryName
            // Maps status 0 to 3 to a label. Any other value leaves tvDz with its previous text.
            when (data.gjAuthStatus) {
                0 -> {
                    findViewById<TextView>(R.id.tvDz).text = "未认证"
                }
                1 -> {
                    findViewById<TextView>(R.id.tvDz).text = "已认证"
                }
                2 -> {
                    findViewById<TextView>(R.id.tvDz).text = "认证中"
                }
                3 -> {
                    findViewById<TextView>(R.id.tvDz).text = "认证失败"
                }
            }

            // Overrides the categoryName set above whenever app.shopInfo exists: storeType 1 shows
            // 宠物医院, and any other value shows 宠物店.
            if (app != null) {
                if (app!!.shopInfo != null) {
                    findViewById<TextView>(R.id.tvShopCategoryName).text =
                            if (app!!.shopInfo?.storeType == 1) "宠物医院" else "宠物店"
                }
            }
        }
    }

    /**
     * Null until the first successful load, then holds the latest loaded entity. While it is null,
     * readers fall back to app.shopInfo.
     */
    var baseInfo: BaseInfoEntity? = null
    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every editor shares code 1000, and the reload runs whatever resultCode came back,
        // including a cancel.
        if (requestCode == 1000) {
            loadingData()
        } else if (requestCode == 1001) {
            // Cancelled picks upload nothing.
            if (resultCode == Activity.RESULT_OK) {
                val result = Matisse.obtainPathResult(data)
                // maxSelectable(1) leaves one path, so the first entry is the chosen image.
                val imgPath = result[0]
                val request = UploadImgRequest()

                request.token = token
                http {
                    // The token travels in the query string with no body, and the image is sent
                    // from imgPath under the name "file".
                    url = ServiceUrl.uploadImgUrl + "?token=" + token
                    httpType = HttpType.POST
                    body = null
                    filePath = imgPath
                    fileName = "file"
                    success { result ->
                        val bean = Gson().fromJson(result, UploadImgResult::class.java)
                        when (bean.status) {
                            "ok" -> {
                                // Passing the upload's data resolves to the String overload below,
                                // which shows the new icon and saves it.
                                bindingDataToView(bean.data!!)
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

    /**
     * Takes the uploaded icon URL. It shows the icon at once, then saves it with the phone from
     * app.shopInfo and the hours from baseInfo (app.shopInfo's until it loads), so those fields are
     * resent unchanged.
     */
    private fun bindingDataToView(data: String) {
        val civ = findViewById<ImageView>(R.id.civHeadImage)
        Glide.with(this).load(data).placeholder(R.mipmap.bit_6).into(civ)

        val request = ShopSettingRequest()
        request.token = token;
        request.shopId = "-1";
        request.icon = data;
        request.shopTel = app?.shopInfo!!.shopTel
        request.businessStartTime = baseInfo?.businessStartTime ?: app?.shopInfo!!.businessStartTime
        request.businessEndTime = baseInfo?.businessEndTime ?: app?.shopInfo!!.businessEndTime
        http {
            url = ServiceUrl.shopSettingUrl
            httpType = HttpType.POST
            body = request.parameters
            success { result ->
                val bean = Gson().fromJson(result, ShopSettingResult::class.java)
                // The server's message is shown for every parsed reply, whatever its status.
                toast(bean.msg)
                when (bean.status) {
                    "ok" -> {
                        // Only a saved icon posts this event, with code 1000. This screen does not
                        // reload its own data at this point.
                        EventBus.getDefault().post(EventBusModel(1000, "店铺基本更新"))
                    }
                }
            }
            fail {
                toast(it.msg)
            }
        }
    }
}
