/*
 * Lets the user add or edit a return address and delete an existing one. On start, initData calls
 * loadingData, which reads a ReturnAddressModel from the "data" intent extra. An empty id hides
 * the remove button; otherwise the form is filled from the model. The province, city and area
 * fields are shared state: they are set from the model or from AddressDialog and read when saving.
 * Save validates the form and posts an add-or-edit request, while remove posts only after a
 * confirmation dialog; on status "ok" both set result code 2000 and finish.
 */
package com.talrolia.genjiao.localshop.activity.shop

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import com.google.gson.Gson
import com.talrolia.common.dailog.AddressDialog
import com.talrolia.common.http.DataResult
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.token
import com.talrolia.common.view.CommonDialog
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.manage.AddorEditReturnAddressRequest
import com.talrolia.genjiao.localshop.http.manage.AddorEditReturnAddressResult
import com.talrolia.genjiao.localshop.http.manage.RemoveReturnAddressRequest
import com.talrolia.genjiao.localshop.http.manage.RemoveReturnAddressResult
import com.talrolia.genjiao.localshop.http.manage.ReturnAddressModel

import pers.victor.ext.toast

class ActivityReturnEditAddress : HeadBaseActivity() {

    /**
     * Empty for a new address and set from the model's id in loadingData; it is sent as addressId
     * in both the save and remove requests.
     */
    var addressId = ""

    /**
     * These stay empty until the dialog or loadingData fills them; saveData sends them as
     * aprovice, acity and aarea.
     */
    var province = ""
    var city = ""
    var area = ""

    override fun initWidgets() {
        super.initWidgets()
        setTitle("退货地址")
        setFunctionVisibility(true)
        setFunctionTitle("保存")
    }

    override fun setListener() {
        super.setListener()
        click(findViewById<LinearLayout>(R.id.llAddress))
        click(findViewById<Button>(R.id.btnSave))
        click(findViewById<Button>(R.id.btnRemove))
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {
            // The header function button, set up in initWidgets, runs the same save path as
            // btnSave.
            R.id.vFunction -> {
                saveData()
            }
            R.id.llAddress -> {
                // The callback stores the picked names and shows them joined by dashes, so
                // province A, city B and area C display as "A-B-C".
                AddressDialog(this) { p, c, a ->
                    province = p.name
                    city = c.name
                    area = a.name
                    findViewById<TextView>(R.id.tvAddress).text =
                        String.format("%s-%s-%s", province, city, area)
                }.apply {
                    // Preselects the current region, so reopening the dialog starts from the
                    // earlier choice; the values are empty strings for a new address.
                    setRegion(province, city, area)
                }.show()
            }
            R.id.btnRemove -> {
                // removeData runs only from this confirmation callback, never directly on click.
                CommonDialog("删除地址", "您确定要删除地址吗？", this) {
                    removeData()
                }.show()
            }
            R.id.btnSave -> {
                saveData()
            }
        }
    }

    private fun removeData() {

        val request = RemoveReturnAddressRequest()
        request.token = token
        request.shopId = "-1"
        request.addressId = addressId
        http {
            url = ServiceUrl.removeReturnAddressUrl
            httpType = HttpType.POST
            body = request.parameters
            success {
                val result = Gson().fromJson(it, RemoveReturnAddressResult::class.java)
                toast(result.msg)
                // relist gets every parsed result before the status check, not only successful
                // ones.
                relist(result)
                if ("ok" == result.status) {
                    // 2000 is the result code that onActivityResult checks, together with request
                    // code 1000.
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
        loadingData()
    }

    private fun saveData() {
        // The checks run in order and stop at the first empty field, so only one toast shows;
        // whitespace-only text passes because only an exact "" is rejected.
        if ("" == findViewById<EditText>(R.id.etName).text.toString()) {
            toast("收货人不能为空")
            return
        }
        if ("" == findViewById<EditText>(R.id.etPhone).text.toString()) {
            toast("电话不能为空")
            return
        }
        // tvAddress is filled only by the dialog or loadingData, so this blocks saving before a
        // region exists.
        if ("" == findViewById<TextView>(R.id.tvAddress).text.toString()) {
            toast("收货地址不能为空")
            return
        }
        if ("" == findViewById<EditText>(R.id.etAddress).text.toString()) {
            toast("收货详细地址不能为空")
            return
        }

        val request = AddorEditReturnAddressRequest()
        request.token = token
        request.shopId = "-1"
        request.name = findViewById<EditText>(R.id.etName).text.toString()
        request.phone = findViewById<EditText>(R.id.etPhone).text.toString()
        // sex is always sent as 1; nothing on the screen sets it.
        request.sex = 1
        request.aprovice = province
        request.acity = city
        request.aarea = area
        // A checked switch sends flag 1 and an unchecked one sends 0; loadingData maps flag 1 back
        // to checked.
        request.flag = if (findViewById<Switch>(R.id.syjpssj).isChecked) 1 else 0
        request.aaddress = findViewById<EditText>(R.id.etAddress).text.toString()
        request.addressId = addressId
        http {
            url = ServiceUrl.addorEditReturnAddressUrl
            httpType = HttpType.POST
            body = request.parameters
            success {
                val result =
                    Gson().fromJson(it, AddorEditReturnAddressResult::class.java)
                toast(result.msg)
                relist(result)
                if ("ok" == result.status) {
                    setResult(2000)
                    finish()
                }
            }
            // On failure only the message is shown, and the screen stays open with the form
            // intact.
            fail {
                toast(it.msg)
            }
        }
    }

    private fun loadingData() {
        // The cast throws if the extra is missing or of another type, so every caller must pass a
        // ReturnAddressModel, even for a new address.
        val model = intent.getSerializableExtra("data") as ReturnAddressModel
        addressId = model.id
        // An empty id means a new address, which cannot be removed
        if ("" == addressId) {
            findViewById<Button>(R.id.btnRemove).visibility = View.GONE
        } else {
            findViewById<Button>(R.id.btnRemove).visibility = View.VISIBLE
            findViewById<EditText>(R.id.etName).setText(model.name)
            findViewById<EditText>(R.id.etPhone).setText(model.phone)
            findViewById<EditText>(R.id.etAddress).setText(model.address)
            findViewById<Switch>(R.id.syjpssj).isChecked = model.flag == 1
            // Copies the stored region into the shared fields, so saving without reopening the
            // dialog sends the same region again.
            province = model.provice
            city = model.city
            area = model.area
            findViewById<TextView>(R.id.tvAddress).text =
                String.format("%s-%s-%s", province, city, area)
        }
    }

    private fun bindingDataToView(data: DataResult) {

    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun bindLayout(): Int {
        return R.layout.activity_return_edit_address
    }

    /**
     * Opens this screen for a result with request code 1000, which onActivityResult matches.
     */
    fun skinActivity(position: Int) {
        startActivityForResult(Intent(this, ActivityReturnEditAddress::class.java), 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Reloads the form from this activity's own intent after a child screen finishes with
        // 2000.
        if (requestCode == 1000 && resultCode == 2000) {
            loadingData()
        }
    }

}
