/*
 * Collects the details of a purchase order and places it. The goods list arrives in the starting
 * intent under "goodss". It fills the recycler adapter and sets the displayed total, and a
 * return-address list request then preselects the first address. Click handlers let the user
 * change the address through a screen that returns a result, and pick a pay code and an invoice
 * choice through dialogs; each choice is kept in the fields address, payflag and fpl. submit reads
 * those fields and the price text, posts the order, and on an "ok" status returns result code 2000
 * and closes.
 */
package com.talrolia.genjiao.localshop.activity.purchase

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.talrolia.common.dailog.ItemDialog
import com.talrolia.common.dailog.model.ItemData
import com.talrolia.common.http.http
import com.talrolia.common.utils.getToken
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.base.HeadBaseActivity
import com.talrolia.genjiao.localshop.dialog.SelectedPayDialog
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.manage.ReturnAddressListRequest
import com.talrolia.genjiao.localshop.http.manage.ReturnAddressListResult
import com.talrolia.genjiao.localshop.http.manage.ReturnAddressModel
import com.talrolia.genjiao.localshop.http.purchase.PlaceOrderRequest
import com.talrolia.genjiao.localshop.http.purchase.PlaceOrderResult
import com.talrolia.genjiao.localshop.http.purchase.PurchaseOrderGoodsModel
import com.talrolia.common.http.HttpType
import com.talrolia.shop.adapter.shop.PurchaseOrderGoodsAdapter

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_purchase_fillin_order.*
import pers.victor.ext.toast

class ActivityPurchaseFillinOrder : HeadBaseActivity() {

    /**
     * Set in initWidgets over the same datas list; initData calls notifyDataSetChanged on it, so
     * it relies on initWidgets having run first, otherwise the lateinit access throws.
     */
    lateinit var adapter: PurchaseOrderGoodsAdapter

    /**
     * Stays null until an address is bound; submit refuses to post while it is null.
     */
    var address: ReturnAddressModel? = null

    /**
     * Sum of price times buyNum over the goods, built in initData; for example 12.5 x 2 plus 3 x 1
     * gives 28.0.
     */
    var total = BigDecimal.ZERO

    var datas = ArrayList<PurchaseOrderGoodsModel>()

    /**
     * Invoice choice sent as contenttype; starts at 2 and is replaced by the parsed id of the item
     * picked in the invoice dialog, 1 or 2.
     */
    var fpl = 2

    /**
     * Pay code sent with the order; starts at 1, and the pay dialog callback gives a label to
     * codes 1 to 3.
     */
    var payflag: Int = 1

    override fun bindLayout(): Int {
        return R.layout.activity_purchase_fillin_order
    }

    override fun invasionStatusBar(): Boolean {
        return true
    }

    override fun initWidgets() {
        super.initWidgets()
        setTitle("填写订单")
        rvData.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        adapter =
            PurchaseOrderGoodsAdapter(this, datas)
        rvData.adapter = adapter
    }

    override fun setListener() {
        super.setListener()
        click(llAddress)
        click(llPays)
        click(llFp)
        click(tvQzf)
    }

    override fun onWidgetsClick(v: View) {
        super.onWidgetsClick(v)
        when (v.id) {
            R.id.tvQzf -> submit()
            // Request code 1000 is the one onActivityResult checks before reading the returned
            // address.
            R.id.llAddress -> startActivityForResult(
                Intent(
                    this,
                    ActivitySelectedAddress::class.java
                ), 1000
            )
            R.id.llPays -> {
                val spd = SelectedPayDialog(this) {
                    // Non-positive values keep the previous pay code, though the label switch
                    // below still runs and matches nothing.
                    if (it > 0) {
                        payflag = it
                    }
                    when (it) {
                        1 -> {
                            tvRealName5.text = "钱包余额"
                        }
                        2 -> {
                            tvRealName5.text = "微信支付"
                        }
                        3 -> {
                            tvRealName5.text = "支付宝支付"
                        }
                    }
                }
                // Preselects the current code so reopening the dialog shows the last choice.
                spd.setSelectedItem(payflag)
                spd.show()
            }
            R.id.llFp -> {
                val itemDialog = ItemDialog(this) {
                    tvFpName.text = it.name
                    // Ids are the strings "1" and "2" built below, so toInt cannot fail for these
                    // items.
                    fpl = it.id.toInt()
                }
                val list = ArrayList<ItemData>()
                list.add(ItemData("1", "开具发票"))
                list.add(ItemData("2", "不发发票"))
                itemDialog.showDialog(list)
            }
        }
    }

    private fun submit() {
        if (address == null) {
            toast("请选择收货人信息")
            return
        }
        val request = PlaceOrderRequest()
        request.token = getToken()
        request.goods = datas
        request.addressId = address!!.id
        request.payflag = payflag
        // The total is parsed back from the price text set in initData rather than taken from
        // total; the text must stay a plain number or the BigDecimal constructor throws
        // NumberFormatException.
        request.total = BigDecimal(tvPrice.text.toString())
        request.contenttype = fpl
        // Company and tax number are sent empty and sex as 0 on every order.
        request.company = ""
        request.taxnum = ""
        request.note = etNote.text.toString()
        request.name = address!!.name
        request.phone = address!!.phone
        request.sex = 0
        request.aprovice = address!!.provice
        request.acity = address!!.city
        request.aarea = address!!.area
        request.aaddress = address!!.address
        http {
            url = ServiceUrl.placeOrderUrl
            httpType = HttpType.POST
            body = request.parameters
            success {
                val result = Gson().fromJson(it, PlaceOrderResult::class.java)
                toast(result.msg)
                relist(result)
                // Only an "ok" status reports 2000 to the caller and closes; other statuses just
                // show the message and keep the form open.
                if (result.status == "ok") {
                    this@ActivityPurchaseFillinOrder.setResult(2000)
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
        // The unchecked cast assumes the starter put an ArrayList of goods under "goodss"; a
        // missing extra makes the cast of null throw.
        val goodss = intent.getSerializableExtra("goodss") as ArrayList<PurchaseOrderGoodsModel>
        datas.addAll(goodss)
        adapter.notifyDataSetChanged()
        for (model in datas) {
            total += model.price.toBigDecimal() * model.buyNum.toBigDecimal()
        }
        tvPrice.text = total.toString()
        tvQzf.text = "去支付 ￥" + total.toString()
        // Address loading starts only after the goods and totals are shown.
        loadingData()
    }

    private fun loadingData() {
        val request = ReturnAddressListRequest()
        request.token = getToken()
        request.shopId = "-1"
        request.page = 1
        http {
            url = ServiceUrl.returnAddressListUrl
            httpType = HttpType.POST
            body = request.parameters
            success {
                val result = Gson().fromJson(it, ReturnAddressListResult::class.java)
                relist(result)
                if (result.status == "ok") {
                    val da = result.data
                    // An empty or missing list leaves address null, so the user must pick one
                    // before submitting.
                    if (da != null && da.size > 0)
                        bindingDataToView(da[0])
                }
            }
            fail {
                toast(it.msg)
            }
        }
    }

    /**
     * Ignores null so a failed lookup never clears an address already chosen.
     */
    internal fun bindingDataToView(data: ReturnAddressModel?) {
        if (data != null) {
            address = data
            tvCity.text = data.provice + data.city
            tvAddress.text = data.area + data.address
            tvRealName.text = data.name + "(" + data.phone + ")"
        }
    }

    /**
     * Opens a new instance of this screen with request code 1000, the code onActivityResult treats
     * as an address selection.
     */
    fun skinActivity(position: Int) {
        startActivityForResult(Intent(this, ActivityPurchaseFillinOrder::class.java), 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            if (resultCode == 2000) {
                // Requires the returned intent to carry a serializable "address"; a null intent or
                // a missing extra throws here.
                address = data!!.getSerializableExtra("address") as ReturnAddressModel
                bindingDataToView(address)
            }
        }
    }
}
