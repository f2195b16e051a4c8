/*
 * Runs a screen for managing pets offered for sale. A vertical list of categories is filled from
 * the app's cached category lists for the selected cat, dog or odd tab, and picking a category
 * loads that category's pets into a second list. Both adapters hold the activity's own lists, so
 * every change to those lists must be followed by a notify call. Tab clicks and the initial data
 * setup select the first category automatically, which triggers a POST request. The header's
 * function button opens an editor with a prefilled request, and a result of 2000 for request 1000
 * reloads the pet list.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.talrolia.common.http.DataResult
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.getToken
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.common.CategoryEntity
import com.talrolia.genjiao.localshop.http.pet.SellPetListRequest
import com.talrolia.genjiao.localshop.http.pet.SellPetListResult
import com.talrolia.genjiao.localshop.http.pet.SellPetRequest
import com.talrolia.genjiao.localshop.http.pet.VaccineModel
import com.talrolia.genjiao.localshop.http.pet.WormModel
import com.talrolia.shop.adapter.shop.PetListAdapter
import com.talrolia.shop.adapter.shop.ServiceCategoryAdapter
import kotlinx.android.synthetic.main.activity_pet_manager.*
import pers.victor.ext.toast

class ActivityPetManager:HeadBaseActivity() {
    /**
     * Page number sent with each list request; skinActivity resets it to 1 before every load.
     */
    var page=1
    var viewFlag=1
    /**
     * Id of the chosen category, sent as pettype; it stays empty until skinActivity runs.
     */
    var categoryId=""
    /**
     * Backing list of the category adapter; it is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing it.
     */
    var datas = ArrayList<CategoryEntity>()
    /**
     * Backing list of the pet adapter, replaced in place with the server's data after each
     * successful load.
     */
    var data2s = ArrayList<SellPetRequest>()

    lateinit var categoryAdapter:ServiceCategoryAdapter
    lateinit var adapter: PetListAdapter

    override fun bindLayout(): Int {
        return R.layout.activity_pet_manager
    }

    override fun initWidgets() {
        super.initWidgets()
        setTitle("售宠管理")

        setFunctionVisibility(true)
        setFunctionTitle("添加售宠")

                val layoutManager = LinearLayoutManager(this)
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                rvCategoryData.layoutManager = layoutManager
                categoryAdapter= ServiceCategoryAdapter(this,datas)
                categoryAdapter.setOnItemClickListener(object : ServiceCategoryAdapter.OnItemClickListener {
                    override fun onItemClick(data: CategoryEntity) {
                        // The selection is stored before skinActivity so the redraw from
                        // notifyDataSetChanged can show the new choice.
                        categoryAdapter.selectedCategory= data
                        skinActivity(data)
                        categoryAdapter.notifyDataSetChanged()
                    }

                })
        rvCategoryData.setAdapter(this.categoryAdapter)

        val layoutManager2 = LinearLayoutManager(this)
        layoutManager2.orientation = LinearLayoutManager.VERTICAL
        rvData.layoutManager = layoutManager2
        adapter= PetListAdapter(this,data2s)
        adapter.setOnItemClickListener(object : PetListAdapter.OnItemClickListener {
            override fun onItemClick(data: SellPetRequest) {

            }
        })
        rvData.setAdapter(this.adapter)
    }

    override fun setListener() {
        super.setListener()
        click(tvCat)
        click(tvDog)
        click(tvOdd)
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when(v.id){
            R.id.vFunction->{
                // The adapter's context is used as the Intent's source context.
                val intent = Intent(adapter.context, ActivityEidtPet::class.java)
                var petData= SellPetRequest()

                // Car and air delivery flags and fees are copied only when deliverstate equals 1;
                // otherwise the new request keeps its defaults.
                if(getApp()!!.getShopInfo().allopatryDistribution!!.deliverstate==1){
                    petData.carflag=getApp()!!.getShopInfo().allopatryDistribution!!.carstate
                    petData.carfee=getApp()!!.getShopInfo().allopatryDistribution!!.carfee

                    petData.airflag=getApp()!!.getShopInfo().allopatryDistribution!!.airstate
                    petData.airfee=getApp()!!.getShopInfo().allopatryDistribution!!.airfee
                }

                // With selfstate equal to 1, doorflag becomes that same value and the shop's
                // province, city and area are copied.
                if(getApp()!!.getShopInfo().yourself!!.selfstate==1){
                    petData.doorflag=getApp()!!.getShopInfo().yourself!!.selfstate
                    petData.province=getApp()!!.getShopInfo().yourself!!.aprovice
                    petData.city=getApp()!!.getShopInfo().yourself!!.acity
                    petData.area=getApp()!!.getShopInfo().yourself!!.aarea
                }

                    // One empty worm entry and one empty vaccine entry are added to every new
                    // request before the editor opens.
                    petData.worm.add(WormModel())
                    petData.vaccine.add(VaccineModel())

                intent.putExtra("data", petData)
                // Request code 1000 is matched in onActivityResult, which reloads only when the
                // editor returns 2000.
                startActivityForResult(intent, 1000)
            }
            R.id.tvCat->{
                tvCat.isSelected=true
                tvDog.isSelected=false
                tvOdd.isSelected=false
                viewFlag=1
                // Both lists are emptied and the pet list is redrawn first, so no pets from the
                // previous tab remain while the new request runs.
                datas.clear()
                data2s.clear()
                adapter.notifyDataSetChanged()
                tvCategoryTitle.text="请选择"
                // If the cache is null, or its list for this tab is empty, no category is selected
                // and no request is sent. The pet list then stays empty and the title stays at its
                // placeholder text.
                if(getApp()?.getCacheData()!=null){
                    datas.addAll(getApp()?.getCacheData()!!.catCategorys!!)

                    if(getApp()?.getCacheData()!!.catCategorys!!.size>0) {
                        categoryAdapter.selectedCategory=getApp()?.getCacheData()!!.catCategorys!!.get(0)!!
                        skinActivity(categoryAdapter.selectedCategory!!)
                    }

                }
                categoryAdapter.notifyDataSetChanged()
            }
            R.id.tvDog->{
                tvCat.isSelected=false
                tvDog.isSelected=true
                tvOdd.isSelected=false
                viewFlag=1
                datas.clear()
                data2s.clear()
                adapter.notifyDataSetChanged()
                tvCategoryTitle.text="请选择"
                if(getApp()?.getCacheData()!=null){
                    datas.addAll(getApp()?.getCacheData()!!.dogCategorys!!)

                    if(getApp()?.getCacheData()!!.dogCategorys!!.size>0) {
                        categoryAdapter.selectedCategory=getApp()?.getCacheData()!!.dogCategorys!!.get(0)!!
                        skinActivity(categoryAdapter.selectedCategory!!)
                    }
                }
                categoryAdapter.notifyDataSetChanged()
            }
            R.id.tvOdd->{
                tvCat.isSelected=false
                tvDog.isSelected=false
                tvOdd.isSelected=true
                viewFlag=1
                datas.clear()
                data2s.clear()
                adapter.notifyDataSetChanged()
                tvCategoryTitle.text="请选择"
                if(getApp()?.getCacheData()!=null){
                    datas.addAll(getApp()?.getCacheData()!!.oddCategorys!!)

                    if(getApp()?.getCacheData()!!.oddCategorys!!.size>0) {
                        categoryAdapter.selectedCategory=getApp()?.getCacheData()!!.oddCategorys!!.get(0)!!
                        skinActivity(categoryAdapter.selectedCategory!!)
                    }
                }
                categoryAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    /**
     * Repeats the cat tab branch without clearing the pet list. It relies on initWidgets having
     * created categoryAdapter, because skinActivity and the notify call use it.
     */
    override fun initData() {
        super.initData()


        tvCat.isSelected=true
        tvDog.isSelected=false
        tvOdd.isSelected=false

        viewFlag=1
        datas.clear()
        if(getApp()?.getCacheData()!=null){
            datas.addAll(getApp()?.getCacheData()!!.catCategorys!!)

            if(getApp()?.getCacheData()!!.catCategorys!!.size>0) {
                categoryAdapter.selectedCategory=getApp()?.getCacheData()!!.catCategorys!!.get(0)!!
                skinActivity(categoryAdapter.selectedCategory!!)
            }
        }
        categoryAdapter.notifyDataSetChanged()

    }

    /**
     * Every request asks for up to 100 pets of categoryId on the current page, with shopId fixed
     * at "-1".
     */
    private fun loadingData(){
        val request= SellPetListRequest()
        request.token=getToken()
        request.pettype=categoryId
        request.page=page
        request.amount=100
        request.shopId="-1"
        http {
            url = ServiceUrl.sellPetListUrl
            httpType = HttpType.POST
            body = request.parameters
            success {
                // The server's msg is shown as a toast whatever the status is. The pet list
                // changes only when status is exactly "ok", and then it is replaced rather than
                // appended to.
                val dataResult = Gson().fromJson(it, SellPetListResult::class.java)
                toast(dataResult.msg)
                relist(dataResult)

                if(dataResult.status== "ok"){
                    data2s.clear()
                    data2s.addAll(dataResult.data!!)
                    adapter.notifyDataSetChanged()
                }
            }
            // On failure the pet list keeps its current contents, which may already have been
            // cleared by a tab switch.
            fail {
                toast(it.msg)
            }
        }
    }

    /**
     * Called from category clicks, tab switches and initData; each call starts a new request for
     * page 1. Example: clicking a category with id "5" sets categoryId to "5", shows its name as
     * the title, resets page to 1 and posts pettype "5".
     */
    fun skinActivity(data:CategoryEntity){
        categoryId=data.id
        tvCategoryTitle.setText(data.name)
        page=1
        loadingData()
    }

    private fun bindingDataToView(data:DataResult){
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads with the current categoryId and page, so the list shown refreshes without a
        // change of selection.
        if (requestCode == 1000 && resultCode == 2000) {
           loadingData()
        }
    }
}
