/*
 * Shows a header of day, week and month figures above a paged, pull-to-refresh list of amount
 * records loaded from the server. initData makes the first request through loadingData. Each
 * successful response fills the header, appends its amounts to datas and advances page.
 * loadingComplete then stops the refresh spinner and sets the adapter's load-more state.
 * Pull-to-refresh resets page to 1 and empties the list before reloading, while scrolling to the
 * end requests the next page.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.adapter.dataAnalysis.AmountLogAdapter
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.dataAnalysis.AmountLogModel
import com.talrolia.genjiao.localshop.http.dataAnalysis.TodayOrderAmountModel
import com.talrolia.genjiao.localshop.http.dataAnalysis.TodayOrderAmountRequest
import com.talrolia.genjiao.localshop.http.dataAnalysis.TodayOrderAmountResult
import kotlinx.android.synthetic.main.activity_today_order_amount.*
import pers.victor.ext.toast

class ActivityTodayOrderAmount : HeadBaseActivity() {
    /**
     * Created in initWidgets; being lateinit, any use before that throws
     * UninitializedPropertyAccessException, so setListener relies on initWidgets having run first.
     */
    lateinit var adapter:AmountLogAdapter
    /**
     * Next page to request: starts at 1, is reset to 1 by pull-to-refresh and is incremented only
     * in bindingDataToView after a successful response that carries data.
     */
    var page:Int=1
    var viewFlag:Int=1
    /**
     * Backing list shared with the adapter; refresh clears it and each loaded page is appended to
     * it.
     */
    var datas=ArrayList<AmountLogModel>()


    override fun initWidgets(){
        super.initWidgets()
        setTitle("今日订单金额")
        var rvDataManager=LinearLayoutManager(this)
        rvDataManager.orientation=LinearLayoutManager.VERTICAL
        rvData.layoutManager=rvDataManager
        adapter=AmountLogAdapter(this,datas)

        adapter.setOnItemClickListener(object:BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter:BaseQuickAdapter<*, *>,view:View,position:Int){
                skinActivity(position)
            }
        })
        rvData.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rvData.adapter=adapter
    }
    override fun setListener(){
        super.setListener()
        srlData.setOnRefreshListener(object:SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh(){
                page=1
                datas.clear()
                // Notifies right after clearing so the list does not keep showing removed rows
                // while the new request runs.
                adapter.notifyDataSetChanged()
                loadingData()
            }
        })
        if(adapter.isLoading){
            adapter.closeLoadAnimation()
        }
        // Reaching the end calls loadingData with the current page, which bindingDataToView has
        // already moved past the last loaded page.
        adapter.setOnLoadMoreListener({
            loadingData()
        },rvData)
        // Keeps load-more from firing while the rows do not fill rvData.
        adapter.disableLoadMoreIfNotFullPage(rvData)
    }
    override fun onWidgetsClick(v:View){
        super.onWidgetsClick(v)
        when(v.id){

        }
    }
    override fun initData(){
        super.initData()
        loadingData()
    }

    private fun loadingData(){
        var request=TodayOrderAmountRequest()
        request.token=token
        request.page=page
        // POSTs the token and page number; both success and fail end in loadingComplete, so each
        // of these outcomes resets the spinner and the load-more footer.
        http{
            url=ServiceUrl.todayOrderAmountUrl
            httpType=HttpType.POST
            body=request.parameters
            success{
                var result=Gson().fromJson(it,TodayOrderAmountResult::class.java)
                // The server message is shown even when the status is not "ok"; in that case
                // nothing is bound, the list is left unchanged and the loading ends as a failure.
                toast(result.msg)
                var data=result.data
                if(result.status!="ok"){
                    loadingComplete(0)
                    return@success
                }
                bindingDataToView(data)

                // A page shorter than 10 rows is taken as the last: 7 amounts give
                // loadingComplete(1) and loadMoreEnd, while 10 give loadingComplete(2) so another
                // page can be requested; null data also gives 2.
                if(data!=null){
                    if(data.amounts!!.size<10){
                        loadingComplete(1)
                    }else{
                        loadingComplete(2)
                    }
                }else{
                    loadingComplete(2)
                }
            }
            fail{
                toast(it.msg)
                loadingComplete(0)
            }
        }
    }
    // showType: 0 load failed, 1 no more data, 2 page loaded
    fun loadingComplete(showType:Int){
        // Each branch stops the refresh spinner first; the end-of-data case is posted at once,
        // while page-loaded and failure wait 1000 ms on mHandler.
        when(showType){
            1->{
                mHandler.post{
                    if(srlData.isRefreshing){
                        srlData.isRefreshing=false
                    }

                    adapter.loadMoreEnd()
                }
            }
            2->{
                mHandler.postDelayed({
                    if(srlData.isRefreshing){
                        srlData.isRefreshing=false
                    }
                    adapter.loadMoreComplete()
                },1000)
            }
            0->{
                mHandler.postDelayed({
                    if(srlData.isRefreshing){
                        srlData.isRefreshing=false
                    }
                    adapter.loadMoreFail()
                },1000)
            }
        }
    }
    /**
     * Ignores null data; otherwise it fills the three header figures, advances page and appends
     * the amounts, so refresh must clear datas beforehand to avoid duplicate rows.
     */
    fun bindingDataToView(data:TodayOrderAmountModel?){
        data?.let {
            tvNum.text=data.dayNum
            tvWnum.text=data.weekNum
            tvMnum.text=data.monthNum
            page++
            datas.addAll(data.amounts!!)
            adapter.notifyDataSetChanged()
        }
    }
    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it
     * binds to the creating thread's looper and the posts from loadingComplete run there;
     * handleMessage adds nothing.
     */
    var mHandler=object: Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
        }
    }
    fun skinActivity(position:Int){
        startActivityForResult(Intent(this,ActivityTodayOrderAmount::class.java),1000)
    }
    /**
     * Result 2000 for request 1000 reloads with the current page, so the response is appended
     * after the existing rows rather than replacing them.
     */
    override fun onActivityResult(requestCode:Int,resultCode:Int,data: Intent?){
        super.onActivityResult(requestCode,resultCode,data)
        when {
            requestCode==1000&&resultCode==2000 -> {
                loadingData()
            }
        }
    }
    override fun invasionStatusBar():Boolean=true
    override fun bindLayout():Int=R.layout.activity_today_order_amount
}
