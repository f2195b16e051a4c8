/*
 * Adds a new service or edits an existing one. initData reads serviceId and petType from the
 * intent, and a non-empty id fetches the service and fills the form. Category and label choices
 * come from the app cache lists shown in ItemDialog. The detail text, detail images and usage
 * rules come back from two child screens through onActivityResult, and the cover image is picked
 * with Matisse and uploaded before its URL is kept. Save and publish run the same checks and send
 * an add or edit request, differing only by saveFlag; a reply with status "ok" sets result 2000
 * and closes the screen.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.talrolia.common.dailog.ItemDialog
import com.talrolia.common.dailog.model.ItemData
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.GlideEngine
import com.talrolia.common.utils.getToken
import com.talrolia.common.view.CommonDialog
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.common.UploadImgRequest
import com.talrolia.genjiao.localshop.http.common.UploadImgResult
import com.talrolia.genjiao.localshop.http.goods.AddServiceRequest
import com.talrolia.genjiao.localshop.http.goods.AddServiceResult
import com.talrolia.genjiao.localshop.http.goods.EditServiceRequest
import com.talrolia.genjiao.localshop.http.goods.EditServiceResult
import com.talrolia.genjiao.localshop.http.goods.ServiceImageModel
import com.talrolia.genjiao.localshop.http.goods.ServiceInfoModel
import com.talrolia.genjiao.localshop.http.goods.ServiceInfoRequest
import com.talrolia.genjiao.localshop.http.goods.ServiceInfoResult
import com.talrolia.genjiao.localshop.http.goods.SpecsServiceModel
import com.talrolia.genjiao.localshop.utils.CustomLinearLayoutManager
import com.talrolia.invoices.filter.GifSizeFilter
import com.talrolia.shop.adapter.shop.SpecsServiceAdapter
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import kotlinx.android.synthetic.main.activity_eidt_service.*
import pers.victor.ext.toast

/**
 * 添加/编辑服务
 */
class ActivityEidtService : HeadBaseActivity() {
    /**
     * Created in initWidgets and used by the delete, add-spec and load paths; as a lateinit, any
     * of those running before initWidgets throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: SpecsServiceAdapter
    // 服务编号
    var serviceId = ""
    /**
     * Read from the "petType" intent extra, with 1 when the extra is missing, and sent as type in
     * both add and edit requests.
     */
    var petType = 1

    /**
     * The adapter holds this same list object. Rows are only added or removed in place and then
     * announced with notifyDataSetChanged, so the list and the screen stay in step. The same list
     * is sent as services.
     */
    var datas: ArrayList<SpecsServiceModel> = ArrayList()
    /**
     * Filled from loaded data or replaced by the detail screen's result, then passed back to that
     * screen as a Serializable extra and sent with both requests.
     */
    var serviceImgs: ArrayList<ServiceImageModel> = ArrayList()
    /**
     * Usage rules text, set from loaded data or from the rule screen's result under request 1002.
     */
    var userule = ""
    //服务详情
    var content = ""
    //服务图片
    var imageUrl = ""
    //服务分类
    var categoryId = ""
    //服务标签
    var labels = ""
    //分类Diaog数据
    var dialogCategorys: ArrayList<ItemData> = ArrayList()
    //标签Diaog数据
    var dialogLabels: ArrayList<ItemData> = ArrayList()

    /**
     * Builds the dialog item lists from the app cache before wiring the list. The !! operators
     * throw if the cache or either list is null.
     */
    override fun initWidgets() {
        super.initWidgets()
        setTitle("添加服务")

        // Each cached category becomes ItemData(id, name); the dialog callback later reads both
        // fields back.
        for (entity in  app?.cacheData!!.categorys!!){
            dialogCategorys.add(ItemData(entity.id,entity.name))
        }
        // Labels are built the same way, but the label dialog keeps only the name.
        for (entity in  app?.cacheData!!.lables!!){
            dialogLabels.add(ItemData(entity.id,entity.name))
        }

        val layoutManager = CustomLinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvData.layoutManager = layoutManager

        // The adapter gets datas itself, not a copy, so later changes to datas show after
        // notifyDataSetChanged.
        adapter = SpecsServiceAdapter(this@ActivityEidtService, datas)
        adapter.setOnItemClickListener(object : SpecsServiceAdapter.OnItemClickListener {
            override fun onItemClick(data: SpecsServiceModel) {
                // The lambda runs only on confirm. remove drops the first row equal to the clicked
                // model.
                CommonDialog("删除规格", "您确定要删除规格吗？",
                        this@ActivityEidtService, {
                    datas.remove(data)
                    adapter.notifyDataSetChanged()
                }).show()
            }

        })

        rvData.adapter = adapter
    }

    override fun setListener() {
        super.setListener()
        // Each registered view is routed to onWidgetsClick by its id.
        click(ivImg)
        click(llServiceCategory)
        click(llBq)
        click(llFwxq)
        click(llSygz)
        click(llAddGg)
        click(btnSave)
        click(btnPub)
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {
            R.id.llServiceCategory -> {
                // Keeps the id for the request and the name for display; save checks the displayed
                // text, not categoryId.
                ItemDialog(this, {
                    tvServiceCategory.text = it.name
                    categoryId = it.id
                }).showDialog(dialogCategorys)
            }

            R.id.llBq -> {
                // Only one label can be chosen, and labels holds its display name, replacing any
                // earlier choice.
                ItemDialog(this, {
                    tvBq.text = it.name
                    labels = it.name
                }).showDialog(dialogLabels)
            }

            R.id.llFwxq -> {
                // 服务详情
                var intent = Intent(this, ActivityEditServiceInfo::class.java)
                // Current detail text and images go to the child screen so it opens with them; its
                // result comes back under 1001.
                intent.putExtra("content",content)
                intent.putExtra("serviceImgs",serviceImgs)
                startActivityForResult(intent, 1001)
            }

            R.id.llSygz -> {
                // 使用规则
                var intent = Intent(this, ActivityEditServiceRule::class.java)
                // The current rules are handed over for editing; the result returns under 1002.
                intent.putExtra("userule",userule)
                startActivityForResult(intent, 1002)
            }

            R.id.llAddGg -> {
                // 添加规格
                datas.add(SpecsServiceModel())
                adapter.notifyDataSetChanged()
            }

            R.id.ivImg -> {
                //选择图片
                Matisse.from(this)
                        .choose(MimeType.ofImage(), false)
                        .countable(true)
                        .capture(true)
                        .captureStrategy(
                                CaptureStrategy(true, "com.talrolia.genjiao.localshop.fileprovider"))
                        .maxSelectable(1)
                        .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                        .gridExpectedSize(
                                resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(GlideEngine())
                        .originalEnable(true)
                        .maxOriginalSize(10)
                        .forResult(1003)
            }

            R.id.btnSave -> {
                // 保存
                save(2)
            }

            R.id.btnPub -> {
                //发布服务
                save(1)
            }
        }
    }

    /**
     * Checks run in order and stop at the first empty or unreadable field with a toast. The image
     * must be set first; imageUrl is filled only by an upload or by loaded data. An empty serviceId
     * sends an add request, otherwise an edit.
     */
    private fun save(saveFlag:Int) {
        if ("" == imageUrl) {
            toast("请选择图片")
            return
        }

        if ("" == etServiceName.text.toString()) {
            toast("请输入服务名称")
            return
        }

        if ("" == tvServiceCategory.text.toString()) {
            toast("请选择服务分类")
            return
        }

        if (null == etPrice.text.toString().toDoubleOrNull()) {
            toast("请输入价格")
            return
        }

        if (null == etOldPrice.text.toString().toDoubleOrNull()) {
            toast("请输入原价格")
            return
        }

        // Stock must parse as an Int, so "3.5" stops here even though it would pass the price
        // checks.
        if (null == etStock.text.toString().toIntOrNull()) {
            toast("请输入库存")
            return
        }

        // 首次添加
        if (serviceId == "") {
            saveData(saveFlag)
        }else{
            // 修改
            editData(saveFlag)
        }
    }

    /**
     * Builds the add request from the fields and the form. shopId is fixed at "-1", note is empty
     * and coinmax is 0.
     */
    fun saveData(saveFlag: Int){
        val service = AddServiceRequest()
        service.token = getToken()
        service.categoryId = categoryId
        service.shopId = "-1"
        service.name = etServiceName.text.toString()
        service.imageUrl = imageUrl
        service.labels = labels
        service.content = content
        service.serviceImgs = serviceImgs
        service.note = ""
        service.oldprice=etOldPrice.text.toString().toDouble()
        service.price=etPrice.text.toString().toDouble()
        service.amount = etStock.text.toString().toInt()
        // coinstate is 1 when the checkbox is checked and 0 when it is not.
        service.coinstate = if (syjpssj.isChecked){
            1
        }else{
            0
        }
        service.coinmax = 0
        service.type = petType
        service.userule = userule
        service.services = datas
        service.saveFlag = saveFlag

        // On success the reply is parsed and its msg is toasted. Only status "ok" returns 2000 to
        // the caller and closes; any other status leaves the form open as it was.
        http {
            url = ServiceUrl.addServiceUrl
            httpType = HttpType.POST
            body = service.parameters

            success {
                val result = Gson().fromJson(it, AddServiceResult::class.java)
                toast(result.msg)
                relist(result)
                if (result.status == "ok") {
                    // 服务添加成功后，返回上一页
                    setResult(2000)
                    finish()
                }
            }
            fail {
                toast(it.msg)
            }
        }
    }

    /**
     * Sends the same fields as saveData plus serviceId, which tells the server which service to
     * change.
     */
    fun editData(saveFlag:Int){
        val service = EditServiceRequest()
        service.token = getToken()
        service.categoryId = categoryId
        service.shopId = "-1"
        service.name = etServiceName.text.toString()
        service.imageUrl = imageUrl
        service.labels = labels
        service.content = content
        service.serviceImgs = serviceImgs
        service.amount = etStock.text.toString().toInt()
        service.note = ""
        service.oldprice=etOldPrice.text.toString().toDouble()
        service.price=etPrice.text.toString().toDouble()
        service.coinstate = if (syjpssj.isChecked){
            1
        }else{
            0
        }
        service.coinmax = 0
        service.type = petType
        service.userule = userule
        service.services = datas
        service.serviceId = serviceId
        service.saveFlag = saveFlag

        // Same reply handling as the add path, but posted to the edit URL.
        http {
            url = ServiceUrl.editServiceUrl
            httpType = HttpType.POST
            body = service.parameters

            success {
                val result = Gson().fromJson(it, EditServiceResult::class.java)
                toast(result.msg)
                relist(result)
                if (result.status == "ok") {
                    // 服务修改成功后，返回上一页
                    setResult(2000)
                    finish()
                }
            }
            fail {
                toast(it.msg)
            }
        }
    }

    override fun initData() {
        super.initData()
        // getStringExtra can return null; ?: "" turns a missing extra into add mode.
        serviceId = intent.getStringExtra("serviceId") ?: ""
        petType = intent.getIntExtra("petType",1)

        if ("" != serviceId) {
            // 编辑服务
            loadingData()
        }

    }

    // 加载数据
    private fun loadingData() {
        // Fetches the service by serviceId. This runs from initData and again when request 1000
        // returns 2000.
        val service = ServiceInfoRequest()
        service.token = getToken()
        service.shopId = "-1"
        service.serviceId = serviceId

        http {
            url = ServiceUrl.serviceInfoUrl
            httpType = HttpType.POST
            body = service.parameters

            success {
                val result = Gson().fromJson(it, ServiceInfoResult::class.java)
                relist(result)
                // A reply that is not "ok" leaves the form unchanged.
                if (result.status == "ok") {
                    bindingDataToView(result.data)
                }
            }
            fail {
                toast(it.msg)
            }
        }
    }

    // 加载编辑数据
    private fun bindingDataToView(data: ServiceInfoModel?) {
        // A null model leaves the form as it is. Spec rows and images are appended to the current
        // lists with addAll; the !! operators throw if either list in the reply is null.
        if (data != null) {
            datas.addAll(data.services!!)
            adapter.notifyDataSetChanged()
            serviceImgs.addAll(data.serviceImgs!!)

            syjpssj.isChecked = data.coinstate == 1

            // categoryId is set from the reply even when the cache has no match. In that case the
            // category text stays empty, and save stops at the category check until the user picks
            // one.
            categoryId = data.categoryId
            etServiceName.setText(data.name)
            imageUrl = data.imgUrl
            labels = data.labels
            content = data.content
            userule = data.userule
            Glide.with(this).load(data.imgUrl)
                    .placeholder(R.mipmap.bit_6)
                    .into(ivImg)

            var cacheData = app!!.cacheData!!
            // The cache is searched only for the category's display name; the loop stops at the
            // first matching id.
            for (entity in cacheData.categorys!!){
                if (entity.id == data.categoryId){
                    tvServiceCategory.text = entity.name
                    categoryId = entity.id
                    break
                }
            }
            // labels already holds the display name, so it is shown directly.
            tvBq.text = data.labels
            etPrice.setText(data.price.toString())
            etOldPrice.setText(data.oldprice.toString())
            etStock.setText(data.amount.toString())
        }

    }

    /**
     * Called with an uploaded image URL; setting imageUrl is what lets the first save check pass.
     */
    private fun bindingDataToView(data:String) {
        imageUrl = data
        Glide.with(this).load(data)
                .placeholder(R.mipmap.bit_6)
                .into(ivImg)
    }

    /**
     * Opens a fresh copy of this screen under request 1000; when it returns 2000, onActivityResult
     * reloads this service.
     */
    fun skinActivity(position: Int) {
        startActivityForResult(Intent(this, ActivityEidtService::class.java), 1000)
    }

    /**
     * The child edit screens report success with 2000, while the picker uses RESULT_OK; other
     * codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == 2000) {
            // 重新加载数据
            loadingData()
        } else if (requestCode == 1001 && resultCode == 2000) {
            // 服务详情
            content = data!!.getStringExtra("content")
            // Replaces the list object with the one returned; the cast is unchecked.
            serviceImgs = data.getSerializableExtra("serviceImgs") as ArrayList<ServiceImageModel>
        } else if (requestCode == 1002 && resultCode == 2000) {
            // 使用规则
            userule = data!!.getStringExtra("userule")
        } else if(requestCode == 1003 && resultCode == Activity.RESULT_OK){
            // 上传图片
            val list = Matisse.obtainPathResult(data)
            // maxSelectable(1) means the first path is the only picked image.
            val path:String = list.get(0)

            val service = UploadImgRequest()
            service.token = getToken()

            http {
                // The token travels as a query parameter, and the file at path is sent under the
                // form field name "file".
                url = ServiceUrl.uploadImgUrl+"?token="+getToken()
                httpType = HttpType.POST
                body = null
                filePath = path
                fileName = "file"

                success {
                    val result = Gson().fromJson(it, UploadImgResult::class.java)
                    if (result.status == "ok") {
                        // data holds the uploaded image URL, which goes to the String overload of
                        // bindingDataToView.
                        bindingDataToView(result.data!!)
                    }
                }
                fail {
                    toast(it.msg)
                }
            }

        }

    }

    /**
     * Supplies the layout whose views are reached through the synthetic imports.
     */
    override fun bindLayout(): Int {
        return R.layout.activity_eidt_service
    }

    override fun invasionStatusBar(): Boolean {
        //布局沉侵状态栏
        return true
    }
}
