/*
 * Edits the shipping options held in a SellPetRequest passed in the "data" extra: car freight and
 * air freight, each with a switch and a fee field. initData reads the object, and loadingData
 * copies its flags and fees onto the switches and fields. The switch listeners show or hide each
 * fee row as the user toggles it. On 完成 the fees are checked, written back into the same object as
 * 1/0 flags and numbers, and returned under "data" with result code 2000.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View
import com.talrolia.common.http.DataResult
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.pet.SellPetRequest
import kotlinx.android.synthetic.main.activity_logistics.*
import pers.victor.ext.toast

/**
 * 设置物流配送
 */
class ActivityLogistics : HeadBaseActivity() {

    /**
     * initData replaces this with the object from the "data" extra. The default instance is used
     * only until then.
     */
    var data: SellPetRequest = SellPetRequest()

    override fun initWidgets() {
        super.initWidgets()
        setTitle("物流配送")
        setFunctionTitle("完成")
        setFunctionVisibility(true)
    }

    override fun setListener() {
        super.setListener()
        click(btnPub)

        // Toggling a switch shows or hides its fee row at once.
        sQcty.setOnCheckedChangeListener { _, isChecked ->
            llQcty.visibility = if (isChecked == true) View.VISIBLE else View.GONE
        }
        sKy.setOnCheckedChangeListener { _, isChecked ->
            llKy.visibility = if (isChecked == true) View.VISIBLE else View.GONE
        }
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {
            R.id.vFunction -> {
                // A fee that reads as a number is required only when its switch is on.
                if (sQcty.isChecked && etYf.text.toString().toDoubleOrNull() == null) {
                    toast("请输入汽运费用")
                    return
                }
                if (sKy.isChecked && etYf2.text.toString().toDoubleOrNull() == null) {
                    toast("请输入空运费用")
                    return
                }
                // Flags are 1 when on and 0 when off, the encoding loadingData reads.
                data.carflag = if (sQcty.isChecked) 1 else 0
                data.airflag = if (sKy.isChecked) 1 else 0
                // A blank or unreadable fee field (its switch off) keeps the fee already held in data.
                etYf.text.toString().toDoubleOrNull()?.let { data.carfee = it }
                etYf2.text.toString().toDoubleOrNull()?.let { data.airfee = it }
                val intent = Intent()
                // It uses the same key that initData reads, so the caller can pass the result
                // straight into another edit.
                intent.putExtra("data", data)
                setResult(2000, intent)
                finish()
            }
        }
    }

    override fun initData() {
        super.initData()
        // The extra must hold a SellPetRequest, because this cast is unchecked.
        data = intent.getSerializableExtra("data") as SellPetRequest
        loadingData()
    }

    private fun loadingData() {
        if (data != null) {
            sQcty.isChecked = data.carflag == 1
            sKy.isChecked = data.airflag == 1

            // Visibility is set straight from the flags. A switch's listener fires only when its
            // checked state changes, so this keeps the rows matching the flags either way.
            llQcty.visibility = if (data.carflag == 1) View.VISIBLE else View.GONE
            llKy.visibility = if (data.airflag == 1) View.VISIBLE else View.GONE

            etYf.setText(data.carfee.toString())
            etYf2.setText(data.airfee.toString())
        }

    }

    /**
     * position is unused. It opens another copy of this screen with request code 1000 and no
     * "data" extra.
     */
    fun skinActivity(position: Int) {
        startActivityForResult(Intent(this@ActivityLogistics, ActivityLogistics::class.java), 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // A 2000 result shows the data already held again. The returned intent is not read
            // here.
            requestCode == 1000 && resultCode == 2000 -> loadingData()
        }
    }

    /**
     * 数据回显
     */
    private fun bindingDataToView(data: DataResult) {

    }

    override fun bindLayout(): Int {
        return R.layout.activity_logistics
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }
}
