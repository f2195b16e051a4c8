/*
 * Push-notification settings screen with three switches that mirror three flags on the app's
 * shopInfo, where 1 means on and 0 means off. initData copies the stored flags into the switches.
 * Toggling any switch writes its flag back into shopInfo and posts all three flags, with the
 * token, to the push-settings URL. The JSON reply is parsed with Gson and its message is shown as
 * a toast.
 */
package com.talrolia.genjiao.localshop.activity.account

import android.view.View
import com.google.gson.Gson
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.getToken
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.manage.MsgPushRequest
import com.talrolia.genjiao.localshop.http.manage.MsgPushResult
import kotlinx.android.synthetic.main.activity_message_push.*
import pers.victor.ext.toast

class ActivityMessagePush : HeadBaseActivity() {
    override fun bindLayout(): Int {
        return R.layout.activity_message_push
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun initWidgets() {
        super.initWidgets()
        setTitle("消息推送")
    }

    override fun setListener() {
        super.setListener()
        // Each listener updates one flag and then sends the full set, so every request carries all
        // three current values. A null shopInfo throws at the !! operator. Setting isChecked in
        // code also fires these listeners when the state changes, so loadingData running after
        // this would trigger submissions.
        sNewOrder.setOnCheckedChangeListener{buttonView, isChecked ->
            app?.shopInfo!!.newOrderFlag = if (isChecked) 1 else 0
            submitData()
        }
        sCancleOrder.setOnCheckedChangeListener{buttonView, isChecked ->
            app?.shopInfo!!.orderCancleFlag = if (isChecked) 1 else 0
            submitData()
        }
        sUserCommon.setOnCheckedChangeListener{buttonView, isChecked ->
            app?.shopInfo!!.commentFlag = if (isChecked) 1 else 0
            submitData()
        }
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when(v.id){
        }
    }

    override fun initData() {
        super.initData()
        loadingData()
    }

    private fun loadingData() {
        // With no shop info, the switches keep their layout defaults.
        if (app?.shopInfo != null){
            sNewOrder.isChecked = app?.shopInfo!!.newOrderFlag == 1
            sCancleOrder.isChecked = app?.shopInfo!!.orderCancleFlag == 1
            sUserCommon.isChecked = app?.shopInfo!!.commentFlag == 1

        }
    }

    /**
     * The values sent are read from shopInfo rather than from the switches, so they are the ones
     * the listener has just stored.
     */
    private fun submitData(){
        val request = MsgPushRequest()
        request.token = getToken()
        request.newOrderFlag = app?.shopInfo!!.newOrderFlag
        request.orderCancleFlag = app?.shopInfo!!.orderCancleFlag
        request.commentFlag = app?.shopInfo!!.commentFlag
        http {
            url = ServiceUrl.msgPushUrl
            httpType = HttpType.POST
            body = request.getParameters()
            success{
                // The reply is parsed as MsgPushResult, and its msg is shown whatever the status
                // is.
                val result = Gson().fromJson<MsgPushResult>(it, MsgPushResult::class.java)
                toast(result.msg)
                relist(result)
                if (result.status == "ok") {

                } else {

                }
            }
            // On failure, only the failure's message is shown.
            fail {
                toast(it.msg)
            }
        }
    }
}
