/*
 * Lets the user pick pets for sale from a two-level list and returns the picks to the caller. A
 * top tab (tvCat, tvDog, tvOdd) fills the category list from the app's cached category lists and
 * auto-selects the first category. Selecting a category goes through skinActivity, which stores
 * its id and fetches that category's pets with loadingData. Picks are tracked in two parallel
 * lists: ids in selectedGoods, seeded from the "goods" extra, and item objects in selectedGoods2,
 * used for names. On the vFunction click, the names and ids are returned under result code 2000.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.talrolia.common.http.DataResult
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.common.CategoryEntity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.pet.SellPetListRequest
import com.talrolia.genjiao.localshop.http.pet.SellPetListResult
import com.talrolia.genjiao.localshop.http.pet.SellPetRequest
import com.talrolia.genjiao.localshop.utils.CustomLinearLayoutManager
import com.talrolia.shop.adapter.shop.SelectedPetListAdapter
import com.talrolia.shop.adapter.shop.ServiceCategoryAdapter

import pers.victor.ext.toast

/**
 * 选择商品
 */
class ActivitySelectedPet : HeadBaseActivity() {

    /**
     * Reset to 1 by skinActivity and sent as the request page; nothing shown here advances it.
     */
    var page = 1
    lateinit var adapter: SelectedPetListAdapter
    lateinit var categoryAdapter: ServiceCategoryAdapter
    var viewFlag = 1
    /**
     * Id of the category last passed to skinActivity; loadingData sends it as the pet type.
     */
    var categoryId = ""
    /**
     * Backs categoryAdapter; like data2s, it is changed in place (clear/addAll) and then followed
     * by notifyDataSetChanged.
     */
    var datas = ArrayList<CategoryEntity>()
    var data2s = ArrayList<SellPetRequest>()
    /**
     * Picked pet ids; replaced in initData by the caller's list and returned under "goods", so
     * picks survive tab and category switches.
     */
    var selectedGoods = ArrayList<String>()
    /**
     * Item objects for the picked ids, read only to build the comma-joined names on confirm.
     */
    var selectedGoods2 = ArrayList<SellPetRequest>()

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun bindLayout(): Int {
        return R.layout.activity_pet_manager
    }

    override fun initWidgets() {
        super.initWidgets()
        setTitle("选择售宠")
        setFunctionVisibility(true)
        setFunctionTitle("确定")
        //商品分类
        val mLayoutManager1 = CustomLinearLayoutManager(this@ActivitySelectedPet)
        mLayoutManager1.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.rvCategoryData).layoutManager = mLayoutManager1
        categoryAdapter = ServiceCategoryAdapter(this@ActivitySelectedPet, datas)
        // The clicked category is set as selected before the reload, so the highlight and the pet
        // list change together.
        categoryAdapter.setOnItemClickListener(object : ServiceCategoryAdapter.OnItemClickListener {
            override fun onItemClick(categoryEntity: CategoryEntity) {
                categoryAdapter.selectedCategory = categoryEntity
                skinActivity(categoryEntity)
                categoryAdapter.notifyDataSetChanged()
            }
        })
        findViewById<RecyclerView>(R.id.rvCategoryData).adapter = categoryAdapter
        //商品
        val mLayoutManager = CustomLinearLayoutManager(this@ActivitySelectedPet)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.rvData).layoutManager = mLayoutManager
        adapter = SelectedPetListAdapter(this@ActivitySelectedPet, data2s)
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val data = data2s[position]
                // A tap on a selected, tracked item removes it from both lists and flips it off. A
                // tap on an unselected item flips it on and adds it to both lists. For example,
                // item "7" that is checked and in selectedGoods ends unchecked and absent.
                if(data.isSelected && selectedGoods.contains(data.id)) {
                    selectedGoods.remove(data.id)
                    selectedGoods2.remove(data)
                }
                data.isSelected = !data.isSelected
                if (data.isSelected) {
                    selectedGoods.add(data.id)
                    selectedGoods2.add(data)
                }
                // The whole list is redrawn rather than just the tapped row.
                adapter!!.notifyDataSetChanged()
            }
        })
        findViewById<RecyclerView>(R.id.rvData).adapter = adapter
    }

    override fun setListener() {
        super.setListener()
        // Registers the three tabs so their taps reach onWidgetsClick.
        click(findViewById<TextView>(R.id.tvCat))
        click(findViewById<TextView>(R.id.tvDog))
        click(findViewById<TextView>(R.id.tvOdd))
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        // The three tab branches run the same steps and differ only in which cached category list
        // they load.
        when (v.id) {
            R.id.tvCat -> {
                findViewById<TextView>(R.id.tvCat).isSelected = true
                findViewById<TextView>(R.id.tvDog).isSelected = false
                findViewById<TextView>(R.id.tvOdd).isSelected = false
                viewFlag = 1
                datas.clear()
                // Clearing the pets before the new fetch keeps the previous tab's pets from
                // staying on screen; the selection lists are left untouched.
                data2s.clear()
                adapter.notifyDataSetChanged()
                findViewById<TextView>(R.id.tvCategoryTitle).setText("请选择")
                // With no cache, the category list stays empty, no fetch runs and the title stays
                // "请选择". Once cacheData exists, the !! operators require its category list to be
                // non-null.
                if (null != app?.cacheData) {
                    datas.addAll(app!!.cacheData!!.catCategorys!!)
                    if (app!!.cacheData!!.catCategorys!!.size > 0) {
                        categoryAdapter.selectedCategory = app!!.cacheData!!.catCategorys!![0]
                        // Auto-selecting the first category triggers the fetch for the new tab.
                        skinActivity(categoryAdapter.selectedCategory!!)
                    }
                }
                categoryAdapter.notifyDataSetChanged()
            }

            R.id.tvDog -> {
                findViewById<TextView>(R.id.tvCat).isSelected = false
                findViewById<TextView>(R.id.tvDog).isSelected = true
                findViewById<TextView>(R.id.tvOdd).isSelected = false
                viewFlag = 1
                datas.clear()
                data2s.clear()
                adapter.notifyDataSetChanged()
                findViewById<TextView>(R.id.tvCategoryTitle).setText("请选择")
                if (null != app?.cacheData) {
                    datas.addAll(app!!.cacheData!!.dogCategorys!!)
                    if (app!!.cacheData!!.dogCategorys!!.size > 0) {
                        categoryAdapter.selectedCategory = app!!.cacheData!!.dogCategorys!![0]
                        skinActivity(categoryAdapter.selectedCategory!!)
                    }
                }
                categoryAdapter.notifyDataSetChanged()
            }

            R.id.tvOdd -> {
                findViewById<TextView>(R.id.tvCat).isSelected = false
                findViewById<TextView>(R.id.tvDog).isSelected = false
                findViewById<TextView>(R.id.tvOdd).isSelected = true
                viewFlag = 1
                datas.clear()
                data2s.clear()
                adapter.notifyDataSetChanged()
                findViewById<TextView>(R.id.tvCategoryTitle).setText("请选择")
                if (null != app?.cacheData) {
                    datas.addAll(app!!.cacheData!!.oddCategorys!!)
                    if (app!!.cacheData!!.oddCategorys!!.size > 0) {
                        categoryAdapter.selectedCategory = app!!.cacheData!!.oddCategorys!![0]
                        skinActivity(categoryAdapter.selectedCategory!!)
                    }
                }
                categoryAdapter.notifyDataSetChanged()
            }

            // The names are comma-joined without a leading comma: names "A" and "B" give "A,B",
            // and no picks give "". Only items that have been fetched are in selectedGoods2, so
            // ids passed in but never shown add no name.
            R.id.vFunction -> {
                var goodsName = ""
                selectedGoods2.forEach {
                    if(goodsName != "") {
                        goodsName += ","
                    }
                    goodsName += it.petname
                }
                val intent = Intent()
                intent.putExtra("goodsName", goodsName)
                intent.putExtra("goods", selectedGoods)
                // Result code 2000 carries the names and the id list; the caller matches on this
                // code.
                setResult(2000, intent)
                finish()
            }
        }
    }

    override fun initData() {
        super.initData()
        val ids = intent.getStringArrayListExtra("goods")
        // A missing extra yields a fresh empty list. selectedGoods2 starts empty and fills only as
        // loadingData meets matching ids.
        selectedGoods = ids ?:ArrayList()
        findViewById<TextView>(R.id.tvCat).isSelected = true
        findViewById<TextView>(R.id.tvDog).isSelected = false
        findViewById<TextView>(R.id.tvOdd).isSelected = false
        viewFlag = 1
        // Same steps as the cat tab, but data2s is not cleared because nothing has loaded yet.
        datas.clear()
        if (null != app?.cacheData) {
            datas.addAll(app!!.cacheData!!.catCategorys!!)
            if (app!!.cacheData!!.catCategorys!!.size > 0) {
                categoryAdapter.selectedCategory = app!!.cacheData!!.catCategorys!![0]
                skinActivity(categoryAdapter.selectedCategory!!)
            }
        }
        categoryAdapter.notifyDataSetChanged()
    }

    private fun loadingData() {
        val param = SellPetListRequest()
        param.token = token
        // The selected category id is sent as the pet type, and the shop id is "-1" as in the
        // other lists.
        param.pettype = categoryId
        param.page = page
        // Up to 100 pets are asked for per request.
        param.amount = 100
        param.shopId = "-1"
        http {
            url = ServiceUrl.sellPetListUrl
            httpType = HttpType.POST
            body = param.parameters

            success {
                val result = Gson().fromJson(it, SellPetListResult::class.java)
                // The server message is toasted and relist is called before the status is checked,
                // so they run even when the status is not "ok".
                toast(result.msg)
                relist(result)
                if (result.status == "ok") {
                    data2s.clear()
                    // When the status is "ok", the !! requires data to be present; the list is
                    // replaced, not appended to.
                    data2s.addAll(result.data!!)
                    // Selection survives reloads through ids. Any fetched item whose id is already
                    // in selectedGoods is marked selected and takes its id's place in
                    // selectedGoods2, so picks made under other categories or passed in by the
                    // caller show as checked and count once.
                    for (obj in data2s) {
                        if (selectedGoods.contains(obj.id)) {
                            obj.isSelected = true
                            // Matching by id puts the newly fetched instance in place of any
                            // earlier one, so the object the list shows and toggles is the same
                            // one later read for names.
                            selectedGoods2.removeAll { it.id == obj.id }
                            selectedGoods2.add(obj)
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            }

            fail {
                // On failure only the message is shown, and the current list stays as it was.
                toast(it.msg)
            }
        }
    }

    /**
     * Every category change starts again from page 1 with the new id and shows the category name
     * as the title.
     */
    fun skinActivity(categoryEntity: CategoryEntity) {
        categoryId = categoryEntity.id
        findViewById<TextView>(R.id.tvCategoryTitle).setText(categoryEntity.name)
        page = 1
        loadingData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A screen started with request 1000 that answers 2000 makes the current category reload;
        // 2000 is also the code this activity returns.
        if (requestCode == 1000 && resultCode == 2000) {
            loadingData()
        }
    }

    private fun bindingDataToView(dataResult: DataResult?) {

    }
}
