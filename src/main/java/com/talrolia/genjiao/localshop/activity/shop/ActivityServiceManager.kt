/*
 * Shows two lists: categories, taken from the app's cached data, and the services of the selected
 * category. initData fills the category list and selects the first category. skinActivity runs for
 * that first category and for every category tap: it records the category, shows its name and
 * requests that category's services. On an "ok" response, loadingData replaces the service rows.
 * The function button opens ActivityEidtService, and a return with result code 2000 reloads the
 * current category. Both adapters share this activity's lists, so changing datas or data2s and
 * then notifying is how the views update.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.talrolia.common.http.DataResult
import com.talrolia.common.http.http
import com.talrolia.common.http.HttpType
import com.talrolia.common.utils.getToken
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.common.CategoryEntity
import com.talrolia.genjiao.localshop.http.goods.GoodsListEntity
import com.talrolia.genjiao.localshop.http.goods.ServiceListRequest
import com.talrolia.genjiao.localshop.http.goods.ServiceListResult
import com.talrolia.genjiao.localshop.utils.CustomLinearLayoutManager
import com.talrolia.shop.adapter.shop.GoodsListAdapter
import com.talrolia.shop.adapter.shop.ServiceCategoryAdapter
import kotlinx.android.synthetic.main.activity_service_manager.*
import pers.victor.ext.toast

class ActivityServiceManager : HeadBaseActivity() {

    /**
     * Built in initWidgets over data2s. Because it is lateinit, skinActivity and loadingData fail
     * if they run before initWidgets.
     */
    lateinit var adapter: GoodsListAdapter
    /**
     * Holds selectedCategory, which both the click listener and initData set. It reads its rows
     * from datas.
     */
    lateinit var serviceAdapter: ServiceCategoryAdapter
    /**
     * Sent with every list request. It is set to 1 here and in skinActivity and changed nowhere
     * else.
     */
    var page = 1
    var viewFlag = 1
    /**
     * Sent as the request's categoryId. It stays empty until skinActivity runs.
     */
    var categoryId = ""
    /**
     * Same list object the category adapter shows; filled once in initData.
     */
    var datas:ArrayList<CategoryEntity> = ArrayList<CategoryEntity>()
    /**
     * Same list object the service adapter shows. skinActivity clears it and a successful response
     * refills it.
     */
    var data2s:ArrayList<GoodsListEntity> = ArrayList<GoodsListEntity>()


    override fun initWidgets() {
        super.initWidgets()
        setTitle("服务管理")
        setFunctionVisibility(true)
        setFunctionTitle("添加服务")
        val layoutManager = CustomLinearLayoutManager(this)
        layoutManager?.orientation = RecyclerView.VERTICAL

        rvCategoryData.layoutManager = layoutManager

        serviceAdapter = ServiceCategoryAdapter(this, datas)

        // A tap marks the category selected and redraws every row so the highlight moves. It then
        // reloads services for that category.
        serviceAdapter?.setOnItemClickListener(object : ServiceCategoryAdapter.OnItemClickListener {

            override fun onItemClick(data: CategoryEntity) {
                serviceAdapter.selectedCategory = data
                serviceAdapter.notifyDataSetChanged()
                skinActivity(data)
            }
        })
        rvCategoryData.adapter = serviceAdapter

        //声明LinearLayoutManager管理器
        val layoutManager2 = CustomLinearLayoutManager(this)
        layoutManager2?.orientation = RecyclerView.VERTICAL

        rvData.layoutManager = layoutManager2

        adapter = GoodsListAdapter(this, data2s)

        adapter?.setOnItemClickListener(object : GoodsListAdapter.OnItemClickListener {
            override fun onItemClick(data: GoodsListEntity) {

            }
        })

        rvData.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        rvData.adapter = adapter
    }

    override fun setListener() {
        super.setListener()

    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {
            // Request code 1000 must match the check in onActivityResult for the return to trigger
            // a reload.
            R.id.vFunction -> {
                val intent = Intent(this, ActivityEidtService::class.java)
                intent.putExtra("serviceId","")
                intent.putExtra("petType",1)
                startActivityForResult(intent,1000)
            }
        }
    }

    override fun initData() {
        super.initData()
        // Runs only when cached data exists with at least one category. With three cached
        // categories, all three are added and the first is selected and loaded. With none, both
        // lists stay empty and no request is sent.
        getApp()?.cacheData?.let {
            if((getApp()?.cacheData!!.categorys?.size ?: 0)>0){
                datas.addAll(getApp()?.cacheData!!.categorys!!)
                serviceAdapter.selectedCategory=getApp()?.cacheData!!.categorys!!.get(0)
                skinActivity(serviceAdapter.selectedCategory!!)
            }
        }

    }

    private fun loadingData() {
        val request = ServiceListRequest()
        request.token = getToken()
        request.page = page
        request.shopId="-1"
        request.categoryId=categoryId


        http {
            url = ServiceUrl.serviceListUrl
            httpType = HttpType.POST
            body = request.getParameters()
            success {
                val result = Gson().fromJson(it, ServiceListResult::class.java)
                // relist receives every parsed response, whatever its status.
                relist(result)
                // Only status "ok" replaces the rows, and result.data must then be non-null or the
                // !! throws.
                if (result.status.equals("ok")) {
                    this@ActivityServiceManager.data2s.clear()
                    this@ActivityServiceManager.data2s.addAll(result.data!!)
                    adapter.notifyDataSetChanged()
                }
            }
            fail {
                // On failure the message is toasted and the rows shown before stay in place.
                it.msg.toast()
            }
        }

    }

    fun skinActivity(data: CategoryEntity) {
        // data.id must be non-null or the !! throws.
        categoryId = data.id!!
        tvName.text=data.name
        page=1;
        // Clearing here makes the response replace the previous category's services instead of
        // adding to them; the list shows empty until it comes.
        data2s.clear()
        adapter.notifyDataSetChanged()
        loadingData()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads with the same categoryId and page, so the list shows the services as they are
        // after the edit.
        if (requestCode == 1000 && resultCode == 2000) {
            loadingData()
        }
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun bindLayout(): Int {
        return R.layout.activity_service_manager
    }


    private fun bindingDataToView(data: DataResult) {

    }

}
