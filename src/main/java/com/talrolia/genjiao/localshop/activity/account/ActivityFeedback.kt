/*
 * Takes feedback text and posts it to the feedback service. The reply is parsed into
 * FeedbackResult and its message is shown in a toast. A reply with status "ok" sets result 2000
 * and closes the screen, so a caller that started it for request 1000 can call loadingData. On any
 * other reply or failure the screen stays open for another try.
 */
package com.talrolia.genjiao.localshop.activity.account

import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.talrolia.common.http.DataResult
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.manage.FeedbackRequest
import com.talrolia.genjiao.localshop.http.manage.FeedbackResult
import kotlinx.android.synthetic.main.activity_feedback.*
import pers.victor.ext.toast

@Suppress("DEPRECATION")
class ActivityFeedback : HeadBaseActivity() {


    override fun bindLayout() = R.layout.activity_feedback

    override fun invasionStatusBar() = true

    override fun initWidgets() {
        super.initWidgets()
        setTitle("意见反馈")
    }

    override fun setListener() {
        super.setListener()
        click(findViewById(R.id.btnSubmit))
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when(v.id){
            R.id.btnSubmit -> {
                // Only an exactly empty text is rejected; text with only spaces is still sent.
                if(etContent.text.toString() == "") {
                    toast("请输入要反馈的内容")
                    return
                }
                // The request carries the user token, a fixed shopId of "-1" and empty lables; its
                // parameters become the POST body.
                val request = FeedbackRequest()
                request.token = token
                request.shopId ="-1"
                request.content = etContent.text.toString()
                request.lables = ""
                http {
                    url = ServiceUrl.feedbackUrl
                    httpType = HttpType.POST
                    body = request.parameters
                    success {
                        // The reply JSON is parsed with Gson, and its msg is shown whatever the
                        // status.
                        val item = Gson().fromJson<FeedbackResult>(it, FeedbackResult::class.java)
                        toast(item.msg)
                        relist(item)
                        // Only status "ok" sets 2000 and finishes; for any other status the text
                        // stays so the user can submit again.
                        if(item.status == "ok"){
                            setResult(2000)
                            finish()
                        }
                    }
                    // On failure only the failure message is shown, and the screen and the typed
                    // text stay as they are.
                    fail {
                        toast(it.msg)
                    }
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        loadingData()
    }

    /**
     * Starts another copy of this screen for request 1000; its 2000 result on success is caught in
     * onActivityResult.
     */
    fun skinActivity(position: Int) {
        val intent = Intent(this,ActivityFeedback::class.java)
        startActivityForResult(intent,1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 1000 && resultCode == 2000) {
            loadingData()
        }
    }

    private fun bindingDataToView(data: DataResult) {
    }

    private fun loadingData(){
    }
}
