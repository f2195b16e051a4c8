/*
 * Lets a shop create a new coupon activity or edit an existing one from a single form. If the
 * launching intent carries a CouponListEntity under "data", loadingData fetches its details and
 * bindingDataToView fills the form, and couponId becomes non-empty; otherwise the form starts
 * blank. Clicks open item and date dialogs or selector activities, and their results (request
 * codes 1000 and 1001, result code 2000) refill goodsIds, memberIds and the goods-name text. The
 * function button runs saveOrEdit, which checks the fields in order and then sends either an add
 * or an edit request built from the same widgets, finishing with result 2000 when the server
 * answers "ok".
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.google.gson.Gson
import com.talrolia.common.dailog.DateDialog
import com.talrolia.common.dailog.ItemDialog
import com.talrolia.common.dailog.model.ItemData
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.token
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.coupon.AddCouponRequest
import com.talrolia.genjiao.localshop.http.coupon.AddCouponResult
import com.talrolia.genjiao.localshop.http.coupon.CouponInfoEntity
import com.talrolia.genjiao.localshop.http.coupon.CouponInfoRequest
import com.talrolia.genjiao.localshop.http.coupon.CouponInfoResult
import com.talrolia.genjiao.localshop.http.coupon.CouponListEntity
import com.talrolia.genjiao.localshop.http.coupon.EditCouponRequest
import com.talrolia.genjiao.localshop.http.coupon.EditCouponResult
import pers.victor.ext.toast

/**
 * 优惠券编辑页面
 * */
class ActivityEditActivity : HeadBaseActivity() {

    var data: CouponListEntity? = null

    /**
     * Empty means a new coupon. loadingData sets it from the passed entity's id, and saveOrEdit
     * uses it to choose between edit() and save().
     */
    var couponId: String = ""

    var memberFlag: Int = 1
    var goodsFlag: Int = 1

    /**
     * Member ids picked in ActivitySelectedMember (request 1001). They are handed to that selector
     * under "members" and sent with every save or edit request.
     */
    var memberIds: ArrayList<String> = arrayListOf()

    /**
     * Goods ids picked in the service or pet selector (request 1000). They are handed to the
     * selector under "goods" and sent with every save or edit request.
     */
    var goodsIds = arrayListOf<String>()

    /**
     * Starts the form on the 满减 panel, the same state that item id "1" of the type dialog
     * produces, so the panels match the tvAType label. llYxq is not touched here, so it keeps its
     * layout visibility.
     */
    override fun initWidgets() {
        super.initWidgets()
        setTitle("添加活动")
        setFunctionVisibility(true)
        setFunctionTitle("保存")

        val mj: LinearLayout = findViewById(R.id.llmj)
        mj.visibility = View.VISIBLE

        val zk: LinearLayout = findViewById(R.id.llzk)
        zk.visibility = View.GONE

        val dj: LinearLayout = findViewById(R.id.lldj)
        dj.visibility = View.GONE

        val tv: TextView = findViewById(R.id.tvAType)
        tv.text = "满减"

    }

    /**
     * Registers the shared click handler for each selector row, then shows or hides dependent rows
     * as radio choices change. Each RadioGroup listener ignores checkedId and re-reads one
     * RadioButton's checked state, so choosing any other button in that group hides the row.
     */
    override fun setListener() {
        super.setListener()
        val llSelectedGoods: LinearLayout = findViewById(R.id.llSelectedGoods)
        click(llSelectedGoods)

        val llSelectedObject: LinearLayout = findViewById(R.id.llSelectedObject)
        click(llSelectedObject)

        val llSelectedType: LinearLayout = findViewById(R.id.llSelectedType)
        click(llSelectedType)

        val llSelectedMember: LinearLayout = findViewById(R.id.llSelectedMember)
        click(llSelectedMember)

        val llhdjlx: LinearLayout = findViewById(R.id.llhdjlx)
        click(llhdjlx)

        val llStartTime: LinearLayout = findViewById(R.id.llStartTime)
        click(llStartTime)

        val llsEndTime: LinearLayout = findViewById(R.id.llsEndTime)
        click(llsEndTime)

        val llEndTime: LinearLayout = findViewById(R.id.llEndTime)
        click(llEndTime)


        val rgActivityType: RadioGroup = findViewById(R.id.rgActivityType)
        rgActivityType.setOnCheckedChangeListener { group, checkedId ->
            val llType: LinearLayout = findViewById(R.id.llSelectedType)
            val rbZdActivity: RadioButton = findViewById(R.id.rbZdActivity)
            llType.visibility = if (rbZdActivity.isChecked) View.VISIBLE else View.GONE
        }

        val rgActivityObj: RadioGroup = findViewById(R.id.rgActivityObj)
        rgActivityObj.setOnCheckedChangeListener { group, checkedId ->
            val llSelectedMember: LinearLayout = findViewById(R.id.llSelectedMember)
            val rbMyActivity: RadioButton = findViewById(R.id.rbMyActivity)
            llSelectedMember.visibility = if (rbMyActivity.isChecked) View.VISIBLE else View.GONE
        }

        // The quantity row is shown only for rbNum. Save and edit read etNum only in that case;
        // otherwise couponNum stays 0.
        val rbGdtimeg: RadioGroup = findViewById(R.id.rbGdtimeg)
        rbGdtimeg.setOnCheckedChangeListener { group, checkedId ->
            val llNum: LinearLayout = findViewById(R.id.llNum)
            val rbNum: RadioButton = findViewById(R.id.rbNum)
            llNum.visibility = if (rbNum.isChecked) View.VISIBLE else View.GONE
        }

        // rgTime controls the row for the use end date (tvEndtime). saveOrEdit requires that date
        // only while rbGdtime is checked.
        val rgTime: RadioGroup = findViewById(R.id.rgTime)
        rgTime.setOnCheckedChangeListener { group, checkedId ->
            val llEndTime: LinearLayout = findViewById(R.id.llEndTime)
            val rbGdtime: RadioButton = findViewById(R.id.rbGdtime)
            llEndTime.visibility = if (rbGdtime.isChecked) View.VISIBLE else View.GONE
        }
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        if (v.id == R.id.vFunction) {
            saveOrEdit()
        } else if (v.id == R.id.llSelectedGoods) {
            // The goods selector depends on the service type: rbTypeService opens
            // ActivitySelectedService, and anything else opens ActivitySelectedPet. Both share
            // request code 1000 and receive the current goodsIds under "goods".
            val rbService: RadioButton = findViewById(R.id.rbTypeService)
            if (rbService.isChecked) {
                val intent = Intent(this, ActivitySelectedService::class.java)
                intent.putExtra("goods", goodsIds)
                startActivityForResult(intent, 1000)
            } else {
                val intent = Intent(this, ActivitySelectedPet::class.java)
                intent.putExtra("goods", goodsIds)
                startActivityForResult(intent, 1000)
            }
        } else if (v.id == R.id.llSelectedMember) {
            val intent = Intent(this, ActivitySelectedMember::class.java)
            intent.putExtra("members", memberIds)
            startActivityForResult(intent, 1001)
        } else if (v.id == R.id.llhdjlx) {
            // The callback gets the picked ItemData. Id "1" shows the llmj panel, "2" shows llzk
            // and "3" shows lldj and also hides llYxq. For any id, the item's name is then copied
            // into tvAType.
            val dialog = ItemDialog(this, {
                when (it.id) {
                    "1" -> {
                        //满减
                        val mj: LinearLayout = findViewById(R.id.llmj)
                        mj.visibility = View.VISIBLE

                        val zk: LinearLayout = findViewById(R.id.llzk)
                        zk.visibility = View.GONE

                        val dj: LinearLayout = findViewById(R.id.lldj)
                        dj.visibility = View.GONE

                        val yxq: LinearLayout = findViewById(R.id.llYxq)
                        yxq.visibility = View.VISIBLE
                    }
                    "2" -> {
                        //折扣

                        val mj: LinearLayout = findViewById(R.id.llmj)
                        mj.visibility = View.GONE

                        val zk: LinearLayout = findViewById(R.id.llzk)
                        zk.visibility = View.VISIBLE

                        val dj: LinearLayout = findViewById(R.id.lldj)
                        dj.visibility = View.GONE

                        val yxq: LinearLayout = findViewById(R.id.llYxq)
                        yxq.visibility = View.VISIBLE
                    }
                    "3" -> {
                        //代金

                        val mj: LinearLayout = findViewById(R.id.llmj)
                        mj.visibility = View.GONE

                        val zk: LinearLayout = findViewById(R.id.llzk)
                        zk.visibility = View.GONE

                        val yxq: LinearLayout = findViewById(R.id.llYxq)
                        yxq.visibility = View.GONE

                        val dj: LinearLayout = findViewById(R.id.lldj)
                        dj.visibility = View.VISIBLE

                    }
                }
                val tv: TextView = findViewById(R.id.tvAType)
                tv.text = it.name
            })

            // These ids must match the when branches in the callback above, or a pick only changes
            // the label.
            val li = arrayListOf<ItemData>()
            li.add(ItemData("1", "满减"))
            li.add(ItemData("2", "折扣"))
            li.add(ItemData("3", "代金"))
            dialog.showDialog(li)
        } else if (v.id == R.id.llStartTime) {
            // Three date rows map to three labels whose ids differ only by case. llStartTime fills
            // tvStartTime, llsEndTime fills tvEndTime (send end) and llEndTime fills tvEndtime
            // (use end). Each dialog is seeded with its label's current text.
            val dialog = DateDialog(this, {
                findViewById<TextView>(R.id.tvStartTime).text = it
            })
            dialog.setDate(findViewById<TextView>(R.id.tvStartTime).text.toString())
            dialog.show()
        } else if (v.id == R.id.llsEndTime) {
            val dialog = DateDialog(this, {
                findViewById<TextView>(R.id.tvEndTime).text = it
            })
            dialog.setDate(findViewById<TextView>(R.id.tvEndTime).text.toString())
            dialog.show()
        } else if (v.id == R.id.llEndTime) {
            val dialog = DateDialog(this, {
                findViewById<TextView>(R.id.tvEndtime).text = it
            })
            dialog.setDate(findViewById<TextView>(R.id.tvEndtime).text.toString())
            dialog.show()
        }
    }

    override fun initData() {
        super.initData()
        loadingData()
    }

    override fun bindLayout(): Int = R.layout.activity_edit_activity

    override fun invasionStatusBar(): Boolean = true


    /**
     * Runs only in edit mode. When the intent's "data" extra is a CouponListEntity, its id goes
     * into couponId and the full coupon is requested; with no extra or another type, nothing
     * happens and the form stays blank for adding.
     */
    private fun loadingData() {
        val coupon: CouponListEntity? = intent.getSerializableExtra("data") as? CouponListEntity
        coupon?.let {
            couponId = it.id
            val request = CouponInfoRequest()
            request.token = token
            request.couponId = couponId
            http {
                url = ServiceUrl.couponInfoUrl
                httpType = HttpType.POST
                body = request.parameters
                success {
                    // The success body is parsed as JSON, and only status "ok" fills the form. Any
                    // other status is dropped without a message, while failures reported through
                    // fail show it.msg.
                    val result = Gson().fromJson(it, CouponInfoResult::class.java)
                    if (result.status == "ok") {
                        bindingDataToView(result.data)
                    }
                }
                fail {
                    toast(it.msg)
                }
            }
        }
    }

    /**
     * The checks run in order and stop at the first failure with a toast, so only one message
     * shows at a time. Example: name "A", etmMax "100" and etmMin "120" pass the parse checks but
     * fail the comparison; with etmMin "80" the method goes on to the date checks.
     */
    private fun saveOrEdit() {

        if ("" == findViewById<EditText>(R.id.tvName).text.toString()) {
            toast("优惠券名称不能为空")
            return
        }

        if ("" == findViewById<EditText>(R.id.etNum).text.toString() &&
            findViewById<RadioButton>(R.id.rbNum).isChecked){
            toast("请输入优惠券数量")
            return
        }

        if (null == findViewById<EditText>(R.id.etmMax).text.toString().toFloatOrNull()) {
            toast("请输入满金额")
            return
        }

        if (null == findViewById<EditText>(R.id.etmMin).text.toString().toFloatOrNull()) {
            toast("请输入满减金额")
            return
        }

        // Both amounts are parsed as floats here. The two checks above must stay before this
        // comparison, because toFloat() on an empty or non-numeric string (a lone ".") throws.
        if (findViewById<EditText>(R.id.etmMin).text.toString().toFloat() >
            findViewById<EditText>(R.id.etmMax).text.toString().toFloat()) {
            toast("优惠金额不能大于满减金额")
            return
        }

        // The start date counts as missing while the label still shows the placeholder text 选择日期,
        // not when it is empty.
        if ("选择日期" == findViewById<TextView>(R.id.tvStartTime).text.toString()) {
            toast("请选择发放日期")
            return
        }

        // The use end date is required only for rbGdtime, and here it is compared with the empty
        // string rather than the placeholder.
        if ("" == findViewById<TextView>(R.id.tvEndtime).text.toString() &&
            findViewById<RadioButton>(R.id.rbGdtime).isChecked){
            toast("请选择结束日期")
            return
        }

        if (couponId != "") {
            edit()
        } else {
            save()
        }
    }

    /**
     * Builds an AddCouponRequest from the current widgets. edit() fills an EditCouponRequest the
     * same way and adds couponId, so any field change has to be made in both.
     */
    private fun save() {
        val request = AddCouponRequest()
        request.token = token
        request.name = findViewById<EditText>(R.id.tvName).text.toString()
        // couponNum defaults to 0 and is read from etNum only while rbNum is checked. In that case
        // saveOrEdit has already required etNum to be non-empty.
        request.couponNum = 0
        if (findViewById<RadioButton>(R.id.rbNum).isChecked) {
            request.couponNum = findViewById<EditText>(R.id.etNum).text.toString().toInt()
        }
        request.sendType = 1
        // Each flag is 1 or 2 from a single radio button: rbTypeService checked gives servicetype
        // 1, and unchecked gives 2. bindingDataToView maps value 2 back onto rbTypePet,
        // rbZdActivity and rbMyActivity.
        request.servicetype = if (findViewById<RadioButton>(R.id.rbTypeService).isChecked) 1 else 2
        request.maxAmount = findViewById<EditText>(R.id.etmMax).text.toString()
        request.minAmount = findViewById<EditText>(R.id.etmMin).text.toString()
        request.goodsFlag = if (findViewById<RadioButton>(R.id.rbActivity).isChecked) 1 else 2
        request.goodsNames = findViewById<TextView>(R.id.tvGoodsName).text.toString()
        request.memberFlag = if (findViewById<RadioButton>(R.id.rbActivityObj).isChecked) 1 else 2
        request.dateFlag = if (findViewById<RadioButton>(R.id.rbQcqtime).isChecked) 1 else 2
        // Fields with no form input are sent as fixed empty strings or zeros.
        request.useStartDate = ""
        request.useEndDate = findViewById<TextView>(R.id.tvEndtime).text.toString()
        request.publishTime = ""
        request.couponNo = ""
        request.couponStatus = 0
        request.describeInfo = findViewById<EditText>(R.id.etgzsm).text.toString()
        request.receiveNum = 0
        request.useNum = 0
        request.sendStartDate = findViewById<TextView>(R.id.tvStartTime).text.toString()
        // tvEndTime (send end) is sent as shown; saveOrEdit does not check it.
        request.sendEndDate = findViewById<TextView>(R.id.tvEndTime).text.toString()
        request.minGoodsAmount = ""
        request.goodsIds = goodsIds
        request.memberIds = memberIds

        http {
            url = ServiceUrl.addCouponUrl
            httpType = HttpType.POST
            body = request.parameters
            success {
                // The server message is shown whatever the status, and relist receives the parsed
                // result before the status check. Only "ok" sets result code 2000 and closes the
                // page.
                val result = Gson().fromJson(it, AddCouponResult::class.java)
                toast(result.msg)
                relist(result)
                if (result.status == "ok") {
                    setResult(2000)
                    finish()
                }
            }
            fail {
                toast(it.msg)
            }
        }
    }

    private fun edit() {
        val request = EditCouponRequest()
        request.token = token
        request.couponId = couponId
        request.name = findViewById<EditText>(R.id.tvName).text.toString()
        request.couponNum = 0
        if (findViewById<RadioButton>(R.id.rbNum).isChecked) {
            request.couponNum = findViewById<EditText>(R.id.etNum).text.toString().toInt()
        }
        request.sendType = 1
        request.servicetype = if (findViewById<RadioButton>(R.id.rbTypeService).isChecked) 1 else 2
        request.maxAmount = findViewById<EditText>(R.id.etmMax).text.toString()
        request.minAmount = findViewById<EditText>(R.id.etmMin).text.toString()
        request.goodsFlag = if (findViewById<RadioButton>(R.id.rbActivity).isChecked) 1 else 2
        request.goodsNames = findViewById<TextView>(R.id.tvGoodsName).text.toString()
        request.memberFlag = if (findViewById<RadioButton>(R.id.rbActivityObj).isChecked) 1 else 2
        request.dateFlag = if (findViewById<RadioButton>(R.id.rbQcqtime).isChecked) 1 else 2
        request.useStartDate = ""
        request.useEndDate = findViewById<TextView>(R.id.tvEndtime).text.toString()
        request.publishTime = ""
        request.couponNo = ""
        request.couponStatus = 0
        request.describeInfo = findViewById<EditText>(R.id.etgzsm).text.toString()
        request.receiveNum = 0
        request.useNum = 0
        request.sendStartDate = findViewById<TextView>(R.id.tvStartTime).text.toString()
        request.sendEndDate = findViewById<TextView>(R.id.tvEndTime).text.toString()
        request.minGoodsAmount = ""
        request.goodsIds = goodsIds
        request.memberIds = memberIds

        // Same handling as in save(), except that relist is not called.
        http {
            url = ServiceUrl.editCouponUrl
            httpType = HttpType.POST
            body = request.parameters
            success {
                val result = Gson().fromJson(it, EditCouponResult::class.java)
                toast(result.msg)
                if (result.status == "ok") {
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
     * Copies a fetched coupon into the form, and a null entity leaves the form untouched. It is
     * called from loadingData's success callback.
     */
    @SuppressLint("SetTextI18n")
    fun bindingDataToView(data: CouponInfoEntity?) {
        data?.let {
            findViewById<EditText>(R.id.tvName).setText(it.name)

            findViewById<EditText>(R.id.etmMax).setText(it.maxAmount)
            findViewById<EditText>(R.id.etmMin).setText(it.minAmount)
            findViewById<TextView>(R.id.tvGoodsName).setText(it.goodsNames)
            // Only flag value 2 checks these buttons. Value 1 sets them unchecked rather than
            // checking the other choice.
            findViewById<RadioButton>(R.id.rbZdActivity).isChecked = it.goodsFlag == 2
            findViewById<RadioButton>(R.id.rbTypePet).isChecked = it.servicetype == 2
            findViewById<RadioButton>(R.id.rbMyActivity).isChecked = it.memberFlag == 2


            // etNum always receives the count, even 0, while rbNum is checked only for a positive
            // count such as 5.
            findViewById<EditText>(R.id.etNum).setText(it.couponNum.toString())
            findViewById<RadioButton>(R.id.rbNum).isChecked = it.couponNum > 0
            findViewById<TextView>(R.id.tvStartTime).setText(it.sendStartDate)
            findViewById<TextView>(R.id.tvEndTime).setText(it.sendEndDate)
            findViewById<TextView>(R.id.tvEndtime).setText(it.useEndDate)

            // When loading, dateFlag 1 checks rbQcqtime and dateFlag 2 checks rbGdtime, as saved.
            // Any other value leaves both unchecked.
            findViewById<RadioButton>(R.id.rbQcqtime).isChecked = it.dateFlag == 1
            findViewById<RadioButton>(R.id.rbGdtime).isChecked = it.dateFlag == 2
            findViewById<EditText>(R.id.etgzsm).setText(it.describeInfo)

            // The ids are appended to the current lists rather than replacing them.
            memberIds.addAll(it.memberIds)
            goodsIds.addAll(it.goodsIds)
        }
    }

    /**
     * Selectors must answer with result code 2000 and the matching extra; the !! throws if the
     * extra is missing. Any other code leaves the lists and label unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == 2000) {
            memberIds.clear()
            memberIds.addAll(data?.getStringArrayListExtra("members")!!)
        } else if (requestCode == 1000 && resultCode == 2000) {
            // The goods selector also supplies a display name, which replaces tvGoodsName before
            // the ids are swapped in.
            findViewById<TextView>(R.id.tvGoodsName).setText(data?.getStringExtra("goodsName"))
            goodsIds.clear()
            goodsIds.addAll(data?.getStringArrayListExtra("goods")!!)
        }
    }
}
