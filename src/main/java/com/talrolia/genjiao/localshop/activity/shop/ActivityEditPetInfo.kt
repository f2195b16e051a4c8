/*
 * Edits a pet's details, held in a SellPetRequest that arrives in the launching intent under
 * "data", and hands the edited request back with result code 2000. initData reads the request and
 * copies its vaccine and worm rows into the lists behind two RecyclerView adapters; loadingData
 * then pushes every field into the views. Row listeners add, delete or re-date rows in those
 * lists. Parent photos are picked with Matisse, uploaded, and the string the server returns is
 * stored in the request. The header function button checks the required fields, copies view state
 * back into the request and finishes with it as the result.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talrolia.common.dailog.DateDialog
import com.talrolia.common.dailog.ItemDialog
import com.talrolia.common.dailog.model.ItemData
import com.talrolia.common.http.DataResult
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.GlideEngine
import com.talrolia.common.utils.token as savedToken
import com.talrolia.common.view.CommonDialog
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.common.UploadImgRequest
import com.talrolia.genjiao.localshop.http.common.UploadImgResult
import com.talrolia.genjiao.localshop.http.pet.SellPetRequest
import com.talrolia.genjiao.localshop.http.pet.VaccineModel
import com.talrolia.genjiao.localshop.http.pet.WormModel
import com.talrolia.genjiao.localshop.utils.CustomLinearLayoutManager
import com.talrolia.invoices.filter.GifSizeFilter
import com.talrolia.shop.adapter.shop.VaccineAdapter
import com.talrolia.shop.adapter.shop.WormAdapter
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy

import com.google.gson.Gson

import pers.victor.ext.toast

class ActivityEditPetInfo : HeadBaseActivity() {
    /**
     * Backing list of adapterVaccine; the adapter and the save step both use this same list
     * object, so any change here must be followed by a notify call to show up.
     */
    var dataVaccines = ArrayList<VaccineModel>()
    lateinit var adapterVaccine: VaccineAdapter

    /**
     * Backing list of the worm adapter, kept the same way as dataVaccines.
     */
    var datas = ArrayList<WormModel>()
    lateinit var adapter: WormAdapter
    /**
     * The request being edited; initData replaces this default instance with the one from the
     * intent before any field is shown.
     */
    var data = SellPetRequest()

    override fun bindLayout(): Int {
        return R.layout.activity_edit_pet_info
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun initWidgets() {
        super.initWidgets()
        setTitle("宠物详情")
        // The function button's click arrives in onWidgetsClick as R.id.vFunction, which is the
        // save path.
        setFunctionVisibility(true)
        setFunctionTitle("完成")

        val mManager = CustomLinearLayoutManager(this)
        mManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.rvData).layoutManager = mManager
        adapterVaccine = VaccineAdapter(this, dataVaccines)
        adapterVaccine.setOnItemClickListener(object :
            VaccineAdapter.OnItemClickListener {
            // clickFlag 1 with action 0 deletes the row after confirmation, and action 1 appends
            // an empty row. clickFlag 2 opens a date picker for that row.
            override fun onItemClick(data: VaccineModel, clickFlag: Int, action: Int) {
                // Inside this listener the name data is the clicked VaccineModel row and shadows
                // the activity's request field.
                when (clickFlag) {
                    1 -> {
                        when (action) {
                            0 -> {
                                // The row is removed only in the confirm callback; List.remove
                                // drops the first element equal to the clicked row.
                                CommonDialog("删除疫苗", "您确定要删除吗？", this@ActivityEditPetInfo,{
                                    dataVaccines.remove(data)
                                    adapterVaccine.notifyDataSetChanged()
                                }).show()
                            }
                            1 -> {
                                dataVaccines.add(VaccineModel())
                                adapterVaccine.notifyDataSetChanged()
                            }
                        }

                    }
                    2 -> {
                        // The picker opens on the row's current injection date, and the chosen
                        // date is written straight back into that row.
                        DateDialog(this@ActivityEditPetInfo, {
                            data.injection = it
                            adapterVaccine.notifyDataSetChanged()
                        }).apply {
                            setDate(data.injection)
                        }.show()
                    }
                }
            }

        })
        findViewById<RecyclerView>(R.id.rvData).adapter = adapterVaccine

        val mManager2 = CustomLinearLayoutManager(this)
        mManager2.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.rvData2).layoutManager = mManager2

        adapter = WormAdapter(this, datas)
        adapter.setOnItemClickListener(object :
            WormAdapter.OnItemClickListener {
            // Mirrors the vaccine listener: 1/0 deletes after confirmation, 1/1 appends an empty
            // WormModel, and 2 edits that row's injection date.
            override fun onItemClick(data: WormModel, clickFlag: Int, action: Int) {
                when (clickFlag) {
                    1 -> {
                        when (action) {
                            0 -> {
                                CommonDialog("删除驱虫", "您确定要删除吗？",this@ActivityEditPetInfo,{
                                    datas.remove(data)
                                    adapter.notifyDataSetChanged()
                                }).show()
                            }
                            1 -> {
                                datas.add(WormModel())
                                adapter.notifyDataSetChanged()
                            }
                        }

                    }
                    2 -> {
                        DateDialog(this@ActivityEditPetInfo, {
                            data.injection = it
                            adapter.notifyDataSetChanged()
                        }).apply {
                            setDate(data.injection)
                        }.show()
                    }
                }
            }

        })
        findViewById<RecyclerView>(R.id.rvData2).adapter = adapter
    }

    override fun setListener() {
        super.setListener()
        // Registers these views with the base click handling, so their taps reach onWidgetsClick.
        click(findViewById(R.id.llSex))
        click(findViewById(R.id.llBirder))
        click(findViewById(R.id.ivFqzp))
        click(findViewById(R.id.ivMqzp))

        // Each switch shows or hides its section as it changes, and the save step reads the same
        // switches as 1/0 flags.
        findViewById<Switch>(R.id.scxpz).setOnCheckedChangeListener { view, isChecked -> findViewById<LinearLayout>(R.id.llBh).visibility = if (isChecked) View.VISIBLE else View.GONE }
        findViewById<Switch>(R.id.ssfjzym).setOnCheckedChangeListener { view, isChecked -> findViewById<RelativeLayout>(R.id.rlData).visibility = if (isChecked) View.VISIBLE else View.GONE }
        findViewById<Switch>(R.id.ssfqc).setOnCheckedChangeListener { view, isChecked -> findViewById<RelativeLayout>(R.id.rlData2).visibility = if (isChecked) View.VISIBLE else View.GONE }
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {
            R.id.ivFqzp -> {
                // The father photo uses request code 1001 and the mother photo 1002;
                // onActivityResult uses that code to decide which parent the upload belongs to.
                Matisse.from(this)
                    .choose(MimeType.ofImage(), false)
                    .countable(true)
                    .capture(true)
                    .captureStrategy(
                        CaptureStrategy(
                            true,
                            "com.talrolia.genjiao.localshop.fileprovider"
                        )
                    )
                    .maxSelectable(1)
                    .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                    .gridExpectedSize(
                        resources.getDimensionPixelSize(R.dimen.grid_expected_size)
                    )
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(GlideEngine())
                    .originalEnable(true)
                    .maxOriginalSize(10)
                    .forResult(1001)
            }
            R.id.ivMqzp -> {
                Matisse.from(this)
                    .choose(MimeType.ofImage(), false)
                    .countable(true)
                    .capture(true)
                    .captureStrategy(
                        CaptureStrategy(
                            true,
                            "com.talrolia.genjiao.localshop.fileprovider"
                        )
                    )
                    .maxSelectable(1)
                    .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                    .gridExpectedSize(
                        resources.getDimensionPixelSize(R.dimen.grid_expected_size)
                    )
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(GlideEngine())
                    .originalEnable(true)
                    .maxOriginalSize(10)
                    .forResult(1002)
            }
            R.id.llSex -> {
                // The picked item's name is shown and its id is stored as the sex code, e.g. id
                // "2" becomes 2, which loadingData maps back to the same label.
                ItemDialog(this, {
                    findViewById<TextView>(R.id.tvSex).text = it.name
                    data.sex = it.id.toInt()
                }).apply {
                    val listDatas = ArrayList<ItemData>().apply {
                        add(ItemData("1", "王子"))
                        add(ItemData("2", "公主"))
                    }
                    showDialog(listDatas)
                }
            }
            R.id.llBirder -> {
                // The picker opens on the stored birthday, and the chosen value goes into both the
                // request and the label.
                DateDialog(this, {
                    data.birthday = it
                    findViewById<TextView>(R.id.tvBirder).text = it
                }).apply {
                    setDate(data.birthday)
                }.show()
            }
            R.id.vFunction -> {
                // birthflag is 1 when rbnJyNo is checked and 0 otherwise, matching how loadingData
                // checks rbnJyNo only for 1.
                data.birthflag = if (findViewById<RadioButton>(R.id.rbnJyNo).isChecked) 1 else 0
                data.pureflag = if (findViewById<Switch>(R.id.scxpz).isChecked) 1 else 0
                // These plain fields are copied before validation, so a failed check below leaves
                // them already written to data while the screen stays open.
                data.chipnum = findViewById<EditText>(R.id.tvPetNum).text.toString()
                data.vaccin = if (findViewById<Switch>(R.id.ssfjzym).isChecked) 1 else 0
                data.insect = if (findViewById<Switch>(R.id.ssfqc).isChecked) 1 else 0
                data.father = findViewById<EditText>(R.id.tvFqName).text.toString()
                data.mother = findViewById<EditText>(R.id.tvMqName).text.toString()

                // Only an exactly empty string is rejected here, so whitespace-only input passes.
                if (findViewById<EditText>(R.id.etShiWu).text.toString() == "") {
                    "请输入喜欢吃的食物".toast()
                    return
                }

                if (findViewById<EditText>(R.id.etTiZhong).text.toString().toDoubleOrNull() == null) {
                    "请输入体重".toast()
                    return
                }

                if (findViewById<EditText>(R.id.etTiChang).text.toString().toDoubleOrNull() == null) {
                    "请输入体长".toast()
                    return
                }

                if (findViewById<EditText>(R.id.etJianGao).text.toString().toDoubleOrNull() == null) {
                    "请输入肩高".toast()
                    return
                }

                if (findViewById<EditText>(R.id.etTd).text.toString() == "") {
                    "请输入特点描述".toast()
                    return
                }

                if (findViewById<EditText>(R.id.etWg).text.toString() == "") {
                    "请输入外观描述".toast()
                    return
                }
                // Ratings are truncated to whole numbers, so 3.5 stars is stored as 3.
                data.sticky = findViewById<RatingBar>(R.id.rbNianRen).rating.toInt()
                data.friendly = findViewById<RatingBar>(R.id.rbYouShan).rating.toInt()
                data.lovely = findViewById<RatingBar>(R.id.rbXiJiao).rating.toInt()
                data.actively = findViewById<RatingBar>(R.id.rbHuoYue).rating.toInt()
                data.trainly = findViewById<RatingBar>(R.id.rbKeXun).rating.toInt()
                data.demandly = findViewById<RatingBar>(R.id.rbGuanAi).rating.toInt()
                data.funny = findViewById<RatingBar>(R.id.rbGaoGuai).rating.toInt()
                data.celebrity = findViewById<RatingBar>(R.id.rbWangHong).rating.toInt()

                data.food = findViewById<EditText>(R.id.etShiWu).text.toString()
                data.features = findViewById<EditText>(R.id.etTd).text.toString()
                data.appearance = findViewById<EditText>(R.id.etWg).text.toString()
                // The checks above guarantee these three fields hold numbers before they are
                // parsed as Double.
                data.weight = findViewById<EditText>(R.id.etTiZhong).text.toString().toDouble()
                data.length = findViewById<EditText>(R.id.etTiChang).text.toString().toDouble()
                data.height = findViewById<EditText>(R.id.etJianGao).text.toString().toDouble()
                // The request receives the lists the adapters display, including rows added or
                // deleted in this session.
                data.vaccine = dataVaccines
                data.worm = datas

                // Result code 2000 is what onActivityResult checks for request 1000, so callers
                // must test for it rather than RESULT_OK.
                Intent().apply {
                    putExtra("data", this@ActivityEditPetInfo.data)
                    setResult(2000, this)
                }
                finish()

            }
        }

    }

    override fun initData() {
        super.initData()
        // Throws if the intent carries no "data" extra or one of another type, so every launcher
        // must supply a SellPetRequest.
        data = intent.getSerializableExtra("data") as SellPetRequest
        // The adapters were built over these same lists, so their rows come from the request's
        // vaccine and worm entries.
        dataVaccines.addAll(data.vaccine)
        datas.addAll(data.worm)
        loadingData()
    }

    private fun loadingData() {
        // A sex code other than 1 or 2 leaves the label's existing text.
        when (data.sex) {
            1 -> findViewById<TextView>(R.id.tvSex).text = "王子"
            2 -> findViewById<TextView>(R.id.tvSex).text = "公主"
        }

        findViewById<TextView>(R.id.tvBirder).text = data.birthday
        // Exactly one of the two radio buttons ends up checked: any birthflag other than 1 selects
        // rbnJyYes.
        findViewById<RadioButton>(R.id.rbnJyNo).isChecked = data.birthflag == 1
        findViewById<RadioButton>(R.id.rbnJyYes).isChecked = data.birthflag != 1

        findViewById<Switch>(R.id.scxpz).isChecked = data.pureflag == 1
        findViewById<Switch>(R.id.ssfjzym).isChecked = data.vaccin == 1
        findViewById<Switch>(R.id.ssfqc).isChecked = data.insect == 1

        // The llBh visibility is set directly here as well as by the switch listener.
        findViewById<LinearLayout>(R.id.llBh).visibility = if (findViewById<Switch>(R.id.scxpz).isChecked)View.VISIBLE else View.GONE
        findViewById<EditText>(R.id.tvPetNum).setText(data.chipnum)
        findViewById<EditText>(R.id.tvFqName).setText(data.father)
        findViewById<EditText>(R.id.tvMqName).setText(data.mother)

        // Until the stored image loads, or if it is empty, the placeholder is shown.
        Glide.with(this)
            .load(data.fatherimg)
            .placeholder(R.mipmap.bit_6)
            .into(findViewById(R.id.ivFqzp))

        Glide.with(this)
            .load(data.motherimg)
            .placeholder(R.mipmap.bit_6)
            .into(findViewById(R.id.ivMqzp))

        findViewById<RatingBar>(R.id.rbNianRen).rating = data.sticky.toFloat()
        findViewById<RatingBar>(R.id.rbYouShan).rating = data.friendly.toFloat()
        findViewById<RatingBar>(R.id.rbXiJiao).rating = data.lovely.toFloat()
        findViewById<RatingBar>(R.id.rbHuoYue).rating = data.actively.toFloat()
        findViewById<RatingBar>(R.id.rbKeXun).rating = data.trainly.toFloat()
        findViewById<RatingBar>(R.id.rbGuanAi).rating = data.demandly.toFloat()
        findViewById<RatingBar>(R.id.rbGaoGuai).rating = data.funny.toFloat()
        findViewById<RatingBar>(R.id.rbWangHong).rating = data.celebrity.toFloat()

        findViewById<EditText>(R.id.etShiWu).setText(data.food)
        // Numbers are shown with Double.toString, e.g. 0.0 becomes "0.0", which still passes the
        // numeric check on save.
        findViewById<EditText>(R.id.etTiZhong).setText(data.weight.toString())
        findViewById<EditText>(R.id.etTiChang).setText(data.length.toString())
        findViewById<EditText>(R.id.etJianGao).setText(data.height.toString())
        findViewById<EditText>(R.id.etTd).setText(data.features)
        findViewById<EditText>(R.id.etWg).setText(data.appearance)
    }

    /**
     * Launches another instance of this screen with the current request under request code 1000;
     * its result is handled in onActivityResult.
     */
    fun skinActivity(position: Int) {
        startActivityForResult(Intent(this, ActivityEditPetInfo::class.java).putExtra("data", data), 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Applies a request edited by the screen launched from skinActivity; clearing before
        // addAll keeps the adapters' list objects while replacing their rows.
        if (requestCode == 1000 && resultCode == 2000) {
            // The edited request comes back in the result; its rows replace the adapters' rows.
            this.data = data!!.getSerializableExtra("data") as SellPetRequest
            dataVaccines.clear()
            dataVaccines.addAll(this.data.vaccine)
            adapterVaccine.notifyDataSetChanged()
            datas.clear()
            datas.addAll(this.data.worm)
            adapter.notifyDataSetChanged()
            // Refreshes every view from the returned request, since any of its fields may have
            // changed.
            loadingData()
        }

        // Handles a photo chosen for the father (1001) or the mother (1002); a cancelled pick
        // returns another result code and is ignored.
        if ((requestCode == 1001 || requestCode == 1002) && resultCode == Activity.RESULT_OK) {
            val result = Matisse.obtainPathResult(data)
            // Only one path is read, since the picker allows a single selection.
            val imgPath = result[0]
            UploadImgRequest().apply {
                this.token = savedToken
            }
            http {
                // The token goes in the query string while the file is sent under the form field
                // name "file".
                url = ServiceUrl.uploadImgUrl + "?token=" + savedToken
                httpType = HttpType.POST
                body = null
                filePath = imgPath
                fileName = "file"
                success {
                    val mResult = Gson().fromJson(it, UploadImgResult::class.java)
                    // A response whose status is not "ok" changes nothing and shows no message;
                    // only a failed request shows the returned text.
                    if (mResult.status == "ok") {
                        // The original request code is passed along so the returned string is
                        // stored for the right parent.
                        bindingDataToView(mResult.data!!,requestCode)
                    }
                }
                fail {
                    it.msg.toast()
                }
            }
        }
    }

    private fun bindingDataToView(data: DataResult) {

    }

    private fun bindingDataToView(data: String,requestCode:Int) {

        // The same string is stored in the request, which is returned on save, and loaded into the
        // matching image view; any other request code is ignored.
        when(requestCode){
            1001->{
                this.data.fatherimg = data
                Glide.with(this)
                    .load(data)
                    .placeholder(R.mipmap.bit_6)
                    .into(findViewById(R.id.ivFqzp))
            }
            1002->{
                this.data.motherimg = data
                Glide.with(this)
                    .load(data)
                    .placeholder(R.mipmap.bit_6)
                    .into(findViewById(R.id.ivMqzp))
            }

        }

    }

}
