/*
 * Handles WeChat callbacks routed to this activity, which extends the Umeng callback screen: a
 * payment response gets a success or failure toast and finishes the screen.
 */
package com.talrolia.genjiao.localshop.wxapi

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.umeng.socialize.weixin.view.WXCallbackActivity
import pers.victor.ext.toast

class WXEntryActivity : WXCallbackActivity(), IWXAPIEventHandler {

    override fun onReq(req: BaseReq?) {
        super.onReq(req)
    }

    override fun onResp(resp: BaseResp?) {
        // resp!! throws on a null response; every non-null response, payment or not, still reaches
        // super.onResp.
        if (resp!!.type == ConstantsAPI.COMMAND_PAY_BY_WX) {//微信支付用此code
            if (resp.errCode == 0) {
                toast("支付成功")
            } else {
                toast("支付失败")
            }
            finish()
        }
        super.onResp(resp)
    }
}
