/*
 * Lets the user pick services from several categories and returns the chosen ones to the screen
 * that opened it. A category list drives a goods list. Tapping a category calls skinActivity,
 * which clears the goods list and calls loadingData to fetch that category's items. Chosen ids
 * live in selectedGoods and the matching entities in selectedGoods2. Both are updated together on
 * each tap and restored after each load, so a choice survives switching categories. Pressing the
 * function button returns the joined names and the id list with result code 2000, then finishes.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.talrolia.common.http.DataResult
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.getToken
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.common.CategoryEntity
import com.talrolia.genjiao.localshop.http.goods.GoodsListEntity
import com.talrolia.genjiao.localshop.http.goods.ServiceListRequest
import com.talrolia.genjiao.localshop.http.goods.ServiceListResult
import com.talrolia.genjiao.localshop.utils.CustomLinearLayoutManager
import com.talrolia.shop.adapter.shop.SelectedGoodsListAdapter
import com.talrolia.shop.adapter.shop.ServiceCategoryAdapter

import kotlinx.android.synthetic.main.activity_selected_service.*

import pers.victor.ext.toast

class ActivitySelectedService : HeadBaseActivity() {

    var page = 1
    var viewFlag = 1
    var categoryId = ""
    lateinit var adapter: SelectedGoodsListAdapter
    lateinit var serviceAdapter: ServiceCategoryAdapter
    var datas = arrayListOf<CategoryEntity>()
    var data2s = arrayListOf<GoodsListEntity>()
    /**
     * Seeded in initData from the "goods" extra, so earlier choices arrive as ids only. Their
     * entities join selectedGoods2 only once a load returns those items.
     */
    var selectedGoods = arrayListOf<String>()
    var selectedGoods2 = arrayListOf<GoodsListEntity>()

    override fun bindLayout(): Int {
        return R.layout.activity_selected_service
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun initWidgets() {
        super.initWidgets()
        setTitle("选择服务")
        setFunctionVisibility(true)
        setFunctionTitle("确认")

        val context = this

        val manager = CustomLinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        rvCategoryData.layoutManager = manager
        serviceAdapter = ServiceCategoryAdapter(context,datas)
        serviceAdapter.setOnItemClickListener(object : ServiceCategoryAdapter.OnItemClickListener {
            override fun onItemClick(data: CategoryEntity) {
                serviceAdapter.selectedCategory = data
                serviceAdapter.notifyDataSetChanged()

                skinActivity(data)
            }
        })
        rvCategoryData.adapter = serviceAdapter

        val manager2 = CustomLinearLayoutManager(context)
        manager2.orientation = LinearLayoutManager.VERTICAL
        rvData.layoutManager = manager2
        adapter = SelectedGoodsListAdapter(context,data2s)
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View,
                position: Int
            ) {
                val entity = data2s[position]
                // The toggle works in two halves: a selected item leaves both lists before its
                // flag flips, and a newly selected one is added after. For example, tapping an
                // unselected item with id "7" sets isSelected to true and appends "7" and the
                // entity; tapping it again removes both and clears the flag.
                if (entity.isSelected && selectedGoods.contains(entity.id)){
                    selectedGoods.remove(entity.id)
                    selectedGoods2.remove(entity)
                }
                entity.isSelected = !entity.isSelected
                if (entity.isSelected){
                    selectedGoods.add(entity.id)
                    selectedGoods2.add(entity)
                }
                adapter!!.notifyDataSetChanged()
            }
        })
        rvData.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        rvData.adapter = adapter

    }

    override fun setListener() {
        super.setListener()
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when(v.id){
            R.id.vFunction->{
                // 确认
                val intent = Intent()
                // Names are joined with commas in selection order, so choosing items named A then
                // B gives "A,B". With nothing chosen the extra is an empty string. Only items
                // whose entities were loaded contribute a name.
                var goodsName = ""
                selectedGoods2.forEach {
                    if (goodsName != ""){
                        goodsName += ","
                    }
                    goodsName += it.name
                }
                intent.putExtra("goodsName",goodsName)
                // Ids go back in selectedGoods order. This includes ids from the incoming extra
                // even if their category was never loaded, so the id list can be longer than the
                // name list.
                intent.putExtra("goods",selectedGoods)
                setResult(2000,intent)
                finish()
            }
        }
    }

    override fun initData() {
        super.initData()
        // Must run after initWidgets, because the cached branch calls skinActivity, which touches
        // the lateinit adapter and tvName.
        selectedGoods = intent.getStringArrayListExtra("goods") ?: arrayListOf<String>()
        // With cached categories, the first one is selected and loaded. Otherwise loadingData runs
        // with categoryId still empty.
        if (getApp()?.cacheData != null && (getApp()?.cacheData!!.categorys?.size ?: 0)>0){
            datas.addAll(getApp()?.cacheData!!.categorys!!)
            serviceAdapter.selectedCategory = getApp()?.cacheData!!.categorys!![0]
            skinActivity(serviceAdapter.selectedCategory!!)
        } else loadingData()
    }

    private fun bindingDataToView(data: DataResult) {}

    private fun loadingData() {
        val request = ServiceListRequest()
        request.token = getToken()
        request.page = page
        request.shopId = "-1"
        request.categoryId = categoryId
        http {
            url = ServiceUrl.serviceListUrl
            httpType = HttpType.POST
            body = request.getParameters()
            success {
                val result = Gson().fromJson(it, ServiceListResult::class.java)
                relist(result)
                // Only an "ok" status replaces the list; any other status keeps the current items.
                // If the status is "ok" but data is null, the !! below throws.
                if ("ok" == result.status) {
                    data2s.clear()
                    data2s.addAll(result.data!!)
                    // Items whose ids were chosen earlier get their flag back, and their entity
                    // takes the place of the one kept from an earlier load, so a choice survives
                    // switching categories and counts once.
                    for (i in data2s) {
                        if (selectedGoods.contains(i.id)) {
                            i.isSelected = true
                            selectedGoods2.removeAll { it.id == i.id }
                            selectedGoods2.add(i)
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            }
            fail {
                // On failure only the message is shown; the goods list and both selection lists
                // stay as they were.
                toast(it.msg)
            }
        }
    }

    fun skinActivity(data: CategoryEntity){
        categoryId = data.id
        tvName.text = data.name
        // Resetting the page and clearing the list before the request makes the previous
        // category's items vanish at once, rather than staying visible until the response arrives.
        page = 1
        data2s.clear()
        adapter.notifyDataSetChanged()
        loadingData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads the current category only when the request code is 1000 and the result code is
        // 2000; any other result is ignored.
        if (requestCode == 1000 && resultCode == 2000){
            loadingData()
        }
    }
}
