/*
 * An open base fragment that caches the App and hands the host BaseActivity to BaseFragment when
 * attached. It can also clear the session and reopen login when the server sends one particular
 * reply. Sharing runs in a chain: share() requests a share image, downloadImg() loads the returned
 * URL as a bitmap on a worker thread, and shareAction() sends it through Umeng to the platform
 * picked by the action code.
 */
package com.talrolia.genjiao.localshop.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.talrolia.common.base.BaseActivity
import com.talrolia.common.base.BaseFragment
import com.talrolia.common.http.DataResult
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.mid
import com.talrolia.common.utils.shopId
import com.talrolia.common.utils.token
import com.talrolia.genjiao.http.common.CreateShareImgRequest
import com.talrolia.genjiao.http.common.CreateShareImgResult
import com.talrolia.genjiao.localshop.App
import com.talrolia.genjiao.localshop.activity.account.ActivityLogin
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import pers.victor.ext.ActivityMgr
import pers.victor.ext.toast

open class SrtBaseFragment : BaseFragment() {

    var app: App? = null

    /**
     * The JVM name is changed because the property app already produces a getApp() getter, and two
     * methods with that signature would clash.
     */
    @JvmName("obtainApp")
    fun getApp() = app

    override fun onAttach(context: Context) {
        super.onAttach(context)
        app = activity?.application as App
        // The host must be a BaseActivity, or this cast throws; the context set here is the
        // mContext that shareAction later uses.
        setMContext(context as BaseActivity)
    }

    override fun isLogin(): Boolean {
        // This returns true only while mid is empty, for example after relist has cleared it.
        if (mid == "") return true
        return false
    }

    fun relist(result: DataResult) {
        // This runs only when both the code and the message match exactly. It clears the stored
        // token, mid and shopId, closes the tracked activities, and then opens ActivityLogin.
        if (result.code == "4004001" && result.msg == "请登录") {
            token = ""
            mid = ""
            shopId = ""
            ActivityMgr.finishAll()
            startActivity(Intent(activity, ActivityLogin::class.java))
        }
    }

    /**
     * 调用生成并获取分享图接口
     */
    fun share(action:Int){
        val request = CreateShareImgRequest()
        request.token = token
        http {
            url = ServiceUrl.createLocalShareImgUrl
            httpType = HttpType.POST
            body = request.parameters
            success {
                val result = Gson().fromJson(it, CreateShareImgResult::class.java)
                // Only the "ok" status goes on to download; any other status and any failed
                // request do nothing.
                if (result.status == "ok") {
                    downloadImg(action,result.data)
                }
            }
            fail {

            }

        }
    }

    /**
     * 下载图片
     */
    internal fun downloadImg(action:Int,imageUrl: String){
        try {
            // Glide's submit().get() blocks until the bitmap loads, so it runs on this worker
            // thread rather than the main thread; a failed load throws there and is told below.
            Thread(Runnable {
                // Any load exception becomes null, so the check below takes the toast path.
                val btp = try {
                    Glide.with(this)
                        .asBitmap()
                        .load(imageUrl)//这里填写的是网络图片的url地址
                        .submit()
                        .get()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

                if (btp != null) {
                    shareAction(action,btp)
                } else {
                    toast("分享图片加载失败")
                }
            }).start()
        } catch (e: Exception) {
            // Only errors from creating or starting the thread reach here, because load errors are
            // caught inside the runnable.
            e.printStackTrace()
        }
    }

    /**
     * 分享
     */
    private fun shareAction(action:Int,image: Bitmap){

        ShareAction(mContext)
                .apply {
                    setCallback(object : UMShareListener {
                        override fun onResult(platform: SHARE_MEDIA) {
                            toast("分享成功")
                        }
                        override fun onCancel(platform: SHARE_MEDIA) {

                        }
                        override fun onError(platform: SHARE_MEDIA, t: Throwable) {

                        }
                        override fun onStart(platform: SHARE_MEDIA) {

                        }
                    })
                    // Actions 1 to 4 map to WEIXIN, WEIXIN_CIRCLE, QQ and QZONE; for example,
                    // action 2 shares to WEIXIN_CIRCLE. Any other value sets no platform before
                    // share() is called.
                    if (action == 1) {
                        setPlatform(SHARE_MEDIA.WEIXIN)
                    } else if (action == 2) {
                        setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    } else if (action == 3) {
                        setPlatform(SHARE_MEDIA.QQ)
                    } else if (action == 4) {
                        setPlatform(SHARE_MEDIA.QZONE)
                    }
                    withMedia(UMImage(mContext, image))
                    share()
                }
    }

    override fun bindLayout(): Int {
        return 0
    }

    override fun initWidgets() {

    }

    override fun setListener() {

    }

    override fun onWidgetsClick(v: View) {

    }
}
