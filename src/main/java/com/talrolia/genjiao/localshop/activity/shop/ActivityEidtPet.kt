/*
 * Runs the Android screen that creates or edits a pet sale listing by filling one SellPetRequest
 * held in data. initData seeds the category and grade lists and reads the incoming request, then
 * loadingData fills the form when that request has a non-empty id. Pickers set pettype, petpz and
 * label, a Matisse pick is uploaded to give imageUrl, and the info, detail and logistics screens
 * each get data and return an edited copy with result code 2000. save checks the form, copies it
 * into data and posts it; only a reply with status "ok" sets result 2000 and closes the screen.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.talrolia.common.dailog.ItemDialog
import com.talrolia.common.dailog.model.ItemData
import com.talrolia.common.http.DataResult
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.GlideEngine
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.common.UploadImgRequest
import com.talrolia.genjiao.localshop.http.common.UploadImgResult
import com.talrolia.genjiao.localshop.http.pet.SellPetRequest
import com.talrolia.genjiao.localshop.http.pet.SellPetResult
import com.talrolia.invoices.filter.GifSizeFilter
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy

import pers.victor.ext.toast

class ActivityEidtPet : HeadBaseActivity() {

    /**
     * Category id picked from petCategorys (1 to 3); it chooses which cached breed list fills
     * petPzs and is sent as data.type.
     */
    var pettype = 0
    var petCategorys = ArrayList<ItemData>()
    var labels = ArrayList<ItemData>()
    /**
     * Grade id as text, set by the grade dialog or by loadingData; save turns it into data.lever
     * with toInt.
     */
    var label = ""

    /**
     * Breed choices for the current category; the list stays empty until a category is picked or
     * restored, so the breed dialog has nothing to show before that.
     */
    var petPzs = ArrayList<ItemData>()
    var petpz = ""

    /**
     * URL of the uploaded or restored pet image; while it is empty, save stops at its first check.
     */
    var imageUrl = ""

    /**
     * Request shared with the child screens; their results replace it as a whole object, so fields
     * are never merged.
     */
    var data: SellPetRequest = SellPetRequest()

    override fun initWidgets() {
        super.initWidgets()
        setTitle("添加售宠")
    }

    override fun setListener() {
        super.setListener()

        click(findViewById<ImageView>(R.id.ivCwImg)) //宠物图片

        click(findViewById<LinearLayout>(R.id.llCwfl)) //宠物分类
        click(findViewById<LinearLayout>(R.id.llCwpz)) //宠物品种
        click(findViewById<LinearLayout>(R.id.llBq)) //宠物标签
        click(findViewById<LinearLayout>(R.id.llCwInfo)) //宠物信息
        click(findViewById<LinearLayout>(R.id.llCwxq)) //宠物详情
        click(findViewById<LinearLayout>(R.id.llwlps)) //物流配送


        click(findViewById<Button>(R.id.btnSave)) //保存
        click(findViewById<Button>(R.id.btnPub)) //上架
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {

            R.id.ivCwImg -> { //宠物图片
                // Lets the user pick one image or take a photo through the file provider, with a
                // GIF size filter; the result comes back to onActivityResult with request code
                // 1003.
                Matisse.from(this)
                    .choose(MimeType.ofImage(), false)
                    .countable(true)
                    .capture(true)
                    .captureStrategy(
                        CaptureStrategy(true, "com.talrolia.genjiao.localshop.fileprovider")
                    )
                    .maxSelectable(1)
                    .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                    .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(GlideEngine())
                    .originalEnable(true)
                    .maxOriginalSize(10)
                    .forResult(1003)
            }

            R.id.llCwfl -> ItemDialog(this) { item ->
                findViewById<TextView>(R.id.tvCwfl).text = item.name
                // Ids 1, 2 and 3 come from petCategorys and choose which cached breed list fills
                // petPzs; any other id leaves petPzs empty. A breed of the category left behind is
                // dropped with it.
                if (this.pettype != item.id.toInt()) {
                    petpz = ""
                    findViewById<TextView>(R.id.tvCwpz).text = ""
                }
                this.pettype = item.id.toInt()

                // Cleared before refilling, so picking the same category twice does not add its
                // breeds a second time.
                petPzs.clear()
                when (this.pettype) {
                    1 -> app!!.cacheData!!.catCategorys!!.forEach { entity ->
                        petPzs.add(ItemData(entity.id, entity.name))
                    }
                    2 -> app!!.cacheData!!.dogCategorys!!.forEach { entity ->
                        petPzs.add(ItemData(entity.id, entity.name))
                    }
                    3 -> app!!.cacheData!!.oddCategorys!!.forEach { entity ->
                        petPzs.add(ItemData(entity.id, entity.name))
                    }
                }

            }.showDialog(petCategorys)

            // Stores only the breed id; the category that owns it is the one held in pettype.
            R.id.llCwpz -> ItemDialog(this) { item ->
                findViewById<TextView>(R.id.tvCwpz).text = item.name
                petpz = item.id
            }.showDialog(petPzs)

            // Each child screen gets the current data; only a return with code 2000 on request
            // 1001, 1002 or 1004 replaces data in onActivityResult.
            R.id.llCwInfo -> {
                val intent = Intent(this, ActivityEditPetInfo::class.java)
                intent.putExtra("data", data)
                startActivityForResult(intent, 1001)
            }

            R.id.llCwxq -> {
                val intent = Intent(this, ActivityEditPetContent::class.java)
                intent.putExtra("data", data)
                startActivityForResult(intent, 1002)
            }

            R.id.llBq -> ItemDialog(this) { item ->
                findViewById<TextView>(R.id.tvBq).text = item.name
                label = item.id
            }.showDialog(labels)

            R.id.llwlps -> {
                val intent = Intent(this, ActivityLogistics::class.java)
                intent.putExtra("data", data)
                startActivityForResult(intent, 1004)
            }

            // saveFlag 1 comes from the save button and 2 from the publish button; it is sent
            // unchanged as data.saveFlag.
            R.id.btnSave -> {
                save(1)
            }
            R.id.btnPub -> {
                save(2)
            }

        }

    }

    /**
     * Checks run in order and the first that fails shows a toast and returns, so nothing is sent
     * until every check passes.
     */
    private fun save(saveFlag: Int) {

        if ("" == imageUrl) {
            toast("请选择图片")
            return
        }

        // Only an exactly empty name is refused; a name of spaces passes.
        if (findViewById<EditText>(R.id.etName).text.toString() == "") {
            toast("请输入名称")
            return
        }

        // Category, breed and grade are checked by the text shown, not by pettype, petpz or label,
        // so a restored form passes when loadingData wrote that text.
        if (findViewById<TextView>(R.id.tvCwfl).text.toString() == "") {
            toast("请选择分类")
            return
        }

        if (findViewById<TextView>(R.id.tvCwpz).text.toString() == "") {
            toast("请选择品种")
            return
        }

        if (findViewById<TextView>(R.id.tvBq).text.toString() == "") {
            toast("请选择品级")
            return
        }

        if (findViewById<EditText>(R.id.tvPrice).text.toString().toDoubleOrNull() == null) {
            toast("请输入价格")
            return
        }

        // Fields from the child screens are assigned to themselves, so they keep whatever those
        // screens returned.
        data.token = token
        data.petname = findViewById<EditText>(R.id.etName).text.toString()
        data.price = findViewById<EditText>(R.id.tvPrice).text.toString().toDouble()
        data.typeid = petpz
        data.sex = data.sex
        data.birthday = data.birthday
        data.birthflag = data.birthflag
        data.pureflag = data.pureflag
        data.chipnum = data.chipnum
        data.vaccine = data.vaccine
        data.worm = data.worm
        // label holds the grade id as text, so choosing 赛级 gives lever 3.
        data.lever = label.toInt()
        data.father = data.father
        data.fatherimg = data.fatherimg
        data.mother = data.mother
        data.motherimg = data.motherimg
        data.contentimg = data.contentimg
        data.content = data.content
        data.petimg = imageUrl
        data.doorflag = data.doorflag
        data.carflag = data.carflag
        data.carfee = data.carfee
        data.airflag = data.airflag
        data.type = pettype

        data.saveFlag = saveFlag

        // Posts the form parameters; the server message is always shown and the reply goes to
        // relist, but only status "ok" ends the screen.
        http {

            url = ServiceUrl.sellPetUrl
            httpType = HttpType.POST
            body = data.parameters
            success {
                val result = Gson().fromJson(it, SellPetResult::class.java)
                toast(result.msg)
                relist(result)
                if (result.status == "ok") {
                    setResult(2000)
                    finish()
                }
            }
            fail { toast(it.msg) }
        }

    }

    override fun initData() {
        super.initData()


        // Ids are strings that match the pettype numbers used in onWidgetsClick and loadingData,
        // and are read with toInt.
        this.petCategorys.add(ItemData("1", "猫咪"))
        this.petCategorys.add(ItemData("2", "狗狗"))
        this.petCategorys.add(ItemData("3", "奇宠"))

        // Ids 1 to 3 match the lever values that loadingData turns back into text.
        this.labels.add(ItemData("1", "宠物级"))
        this.labels.add(ItemData("2", "血统级"))
        this.labels.add(ItemData("3", "赛级"))

        // The caller must pass a SellPetRequest under "data"; one with an empty id opens a blank
        // form for a new listing.
        data = intent.getSerializableExtra("data") as SellPetRequest
        loadingData()
    }

    private fun loadingData() {
        // Restores the form only for an existing listing; for example, type 2 with typeid "15"
        // loads the second cached breed list and shows the name of the entry whose id is "15".
        if (data != null && data.id != "") {
            Glide.with(this)
                .load(data.petimg)
                .placeholder(R.mipmap.bit_6)
                .into(findViewById<ImageView>(R.id.ivCwImg))

            imageUrl = data.petimg

            findViewById<EditText>(R.id.etName).setText(data.petname)
            findViewById<EditText>(R.id.tvPrice).setText(data.price.toString())

            pettype = data.type
            // Restores breed choices and the chosen breed together, so the breed dialog works
            // without picking the category again.
            petPzs.clear()
            petpz = data.typeid
            when (pettype) {
                1 -> {
                    findViewById<TextView>(R.id.tvCwfl).setText("猫咪")
                    app!!.cacheData!!.catCategorys!!.forEach { entity ->
                        petPzs.add(ItemData(entity.id, entity.name))
                        if (petpz == entity.id){
                            findViewById<TextView>(R.id.tvCwpz).text = entity.name
                        }
                    }
                }
                2 -> {
                    findViewById<TextView>(R.id.tvCwfl).setText("狗狗")
                    app!!.cacheData!!.dogCategorys!!.forEach { entity ->
                        petPzs.add(ItemData(entity.id, entity.name))
                        if (petpz == entity.id){
                            findViewById<TextView>(R.id.tvCwpz).text = entity.name
                        }
                    }
                }
                3 -> {
                    findViewById<TextView>(R.id.tvCwfl).setText("奇宠")
                    app!!.cacheData!!.oddCategorys!!.forEach { entity ->
                        petPzs.add(ItemData(entity.id, entity.name))
                        if (petpz == entity.id){
                            findViewById<TextView>(R.id.tvCwpz).text = entity.name
                        }
                    }
                }
            }

            // A lever outside 1 to 3 leaves the grade text empty, so save stops at the grade check
            // even though label is still set below.
            when (data.lever) {
                1 -> { //宠物级
                    findViewById<TextView>(R.id.tvBq).setText("宠物级")

                }
                2 -> { //血统级
                    findViewById<TextView>(R.id.tvBq).setText("血统级")
                }
                3 -> { //赛级
                    findViewById<TextView>(R.id.tvBq).setText("赛级")
                }
            }
            // Restoring label lets save resend the same grade; for lever 1 to 3 this matches the
            // ids in labels.
            label = data.lever.toString()

        }
    }

    /**
     * Opens this screen again with the current data under request code 1000; a return with 2000
     * makes onActivityResult rerun loadingData.
     */
    fun skinActivity(position: Int) {
        startActivityForResult(Intent(this, ActivityEidtPet::class.java).putExtra("data", data), 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == 2000) {
            loadingData()
        } else if (requestCode == 1001 && resultCode == 2000) {
            // The intent parameter is also named data, so this.data is needed to reach the field;
            // a result of 2000 is expected to carry the extra.
            this.data = data!!.getSerializableExtra("data") as SellPetRequest
        } else if (requestCode == 1002 && resultCode == 2000) {
            this.data = data!!.getSerializableExtra("data") as SellPetRequest
        } else if (requestCode == 1004 && resultCode == 2000) {
            this.data = data!!.getSerializableExtra("data") as SellPetRequest
        } else if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            // The picker allows one image, so only the first path is uploaded.
            val list = Matisse.obtainPathResult(data)
            val path = list[0]
            val request = UploadImgRequest()
            request.token = token
            http {
                // Sends the file as the part named "file" with the token in the query; the body
                // stays null because only the file is posted.
                url = ServiceUrl.uploadImgUrl + "?token=" + token
                httpType = HttpType.POST
                body = null
                filePath = path
                fileName = "file"
                success {
                    val result = Gson().fromJson(it, UploadImgResult::class.java)
                    // On "ok" the returned data is the image URL, which is stored and shown; any
                    // other status does nothing silently.
                    if (result.status == "ok")
                        bindingDataToView(result.data!!)
                }
                fail { toast(it.msg) }
            }
        }
    }

    /**
     * Sets imageUrl and shows the image at once, with a placeholder while it loads.
     */
    private fun bindingDataToView(data: String) {
        this.imageUrl = data
        Glide.with(this)
            .load(data)
            .placeholder(R.mipmap.bit_6)
            .into(findViewById<ImageView>(R.id.ivCwImg))
    }

    private fun bindingDataToView(data: DataResult) {
    }

    override fun bindLayout(): Int = R.layout.activity_eidt_pet

    override fun invasionStatusBar(): Boolean = true


}
