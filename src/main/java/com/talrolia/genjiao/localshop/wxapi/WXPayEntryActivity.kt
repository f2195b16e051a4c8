/*
 * Receives WeChat SDK results on a screen that shows the pay_result layout. onCreate builds the
 * API object and passes it the launch intent with this activity as handler, and onNewIntent does
 * the same for intents delivered to the existing instance. The SDK then calls onReq or onResp.
 * onResp reports the outcome with a toast and, for payments only, posts an EventBusModel on the
 * default EventBus, 6000 on success and 6001 otherwise, so subscribers elsewhere can react to the
 * payment result.
 */
package com.talrolia.genjiao.localshop.wxapi

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.talrolia.common.base.EventBusModel
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.SrtBaseActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import pers.victor.ext.toast

/**
 * 微信支付 回调
 */
class WXPayEntryActivity : SrtBaseActivity(), IWXAPIEventHandler {

    companion object {
        private const val TAG = "MicroMsg.SDKSample.WXPayEntryActivity"
    }

    /**
     * Created in onCreate; onNewIntent dereferences it with !!, so it relies on onCreate having
     * run first on this instance.
     */
    private var api: IWXAPI? = null

    override fun bindLayout(): Int {
        return R.layout.pay_result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        api!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent() in step with the intent being handled, so
        // later reads don't see the launch intent.
        setIntent(intent)
        println("ssss-------onNewIntent")
        api!!.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
        Log.e("ssss---1", "req" + baseReq.openId)
    }

    override fun onResp(baseResp: BaseResp) {
        Log.e("ssss---2", "onResp")
        // ERR_OK and ERR_USER_CANCEL are handled by type; any other error code of a payment is a
        // failure, shown and posted as 6001 like a cancel.
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_OK -> if (baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {//微信支付用此code
                toast("支付成功")
                EventBus.getDefault().post(EventBusModel(6000, "支付成功"))
                Log.e("ssss", "支付成功11")
            } else if (baseResp.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {//分享用this code
                toast("分享成功")
                Log.e("ssss", "分享成功11")
            } else if (baseResp.type == ConstantsAPI.COMMAND_SENDAUTH) {
                toast("授权成功")
                // The cast to SendAuth.Resp holds only because this branch is limited to
                // COMMAND_SENDAUTH responses.
                Log.e("ssss", "授权成功11" + (baseResp as SendAuth.Resp).code)
            }
            // A cancelled share only shows a toast and posts nothing; a cancelled authorisation
            // matches neither branch and gives no feedback.
            BaseResp.ErrCode.ERR_USER_CANCEL -> if (baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                toast("取消支付")
                EventBus.getDefault().post(EventBusModel(6001, "支付失败"))
            } else if (baseResp.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                toast("取消分享")
            }
            else -> if (baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                toast("支付失败")
                EventBus.getDefault().post(EventBusModel(6001, "支付失败"))
            }
        }
    }
}
