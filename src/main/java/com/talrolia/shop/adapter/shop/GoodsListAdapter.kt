/*
 * Shows a merchant's service list in a RecyclerView, with one row per GoodsListEntity, and lets
 * each row edit a service, delete it, or take it down and put it back up. onBindViewHolder passes
 * the entity at a position to the holder, which stores it, tags the three buttons with it, and
 * picks the visible controls and status text from its state. A button click reads the entity back
 * from the tag. Delete and the up/down toggle confirm through CommonDialog, post a request, and on
 * an "ok" status change the list or the entity's state before refreshing. Every click then also
 * reaches the optional item listener.
 */
package com.talrolia.shop.adapter.shop

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.talrolia.common.base.BaseActivity
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.common.utils.getToken
import com.talrolia.common.view.CommonDialog
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.shop.ActivityEidtService
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.goods.GoodsListEntity
import com.talrolia.genjiao.localshop.http.goods.LowerServiceRequest
import com.talrolia.genjiao.localshop.http.goods.LowerServiceResult
import com.talrolia.genjiao.localshop.http.goods.RemoveServiceRequest
import com.talrolia.genjiao.localshop.http.goods.RemoveServiceResult
import com.talrolia.genjiao.localshop.http.goods.UpperServiceRequest
import com.talrolia.genjiao.localshop.http.goods.UpperServiceResult

import java.util.ArrayList

import pers.victor.ext.toast

/**
 * 服务列表适配器
 */
class GoodsListAdapter(

        var context: Context
        , var items: ArrayList<GoodsListEntity> //数据
) : RecyclerView.Adapter<GoodsListAdapter. GoodsListHolder>() {

    /**
     * Optional callback; when it is null, clicks still do their own work and simply notify no one.
     */
    var onItemClickListener: OnItemClickListener? = null

    /**
     * The property already owns the JVM setter name setOnItemClickListener, so this function gets
     * a different JVM name to avoid a signature clash; from Kotlin both forms set the same field.
     */
    @JvmName("listenItemClick")
    fun setOnItemClickListener(listener: OnItemClickListener) { onItemClickListener = listener }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsListHolder {

        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so layout params are resolved.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_service_item, parent, false)

        // The holder keeps this adapter so its click handlers can reach context, items and
        // notifyDataSetChanged.
        return GoodsListHolder(this, view)
    }

    override fun getItemCount(): Int {

        return items.size
    }

    override fun onBindViewHolder(holder: GoodsListHolder, position: Int) {

        // items is read directly, so any change to it must be followed by a notify call, as the
        // delete handler does.
        holder.bindingDataToView(items[position])
    }

    /**
     * Holds one row's views and serves as the click listener for its three buttons.
     */
    class GoodsListHolder(adapter: GoodsListAdapter, view: View) : RecyclerView.ViewHolder(view),View.OnClickListener {

        lateinit var tvName: TextView
        lateinit var tvStatus: TextView
        lateinit var tvPrice: TextView
        lateinit var ivIcon: ImageView

        lateinit var btnRemove: Button
        lateinit var btnEdit: Button
        lateinit var btnUpperOrLower: Button

        /**
         * Set on every bind; the toggle's success handlers and the item listener read it.
         */
        lateinit var data: GoodsListEntity

        //适配器
        var adapter: GoodsListAdapter?

        init {

            this.adapter = adapter


            tvName = view.findViewById(R.id.tvName)
            tvStatus = view.findViewById(R.id.tvStatus)
            tvPrice = view.findViewById(R.id.tvPrice)
            ivIcon = view.findViewById(R.id.ivIcon)


            btnRemove = view.findViewById(R.id.btnRemove)
            // All three buttons share this holder as listener, and onClick tells them apart by
            // view id.
            btnRemove.setOnClickListener(this)
            btnEdit = view.findViewById(R.id.btnEdit)
            btnEdit.setOnClickListener(this)
            btnUpperOrLower = view.findViewById(R.id.btnUpperOrLower)
            btnUpperOrLower.setOnClickListener(this)

        }

        fun bindingDataToView(data: GoodsListEntity) {

            this.data = data

            // The tags let onClick recover the entity that was bound when the button was tapped.
            btnEdit.tag = data
            btnUpperOrLower.tag = data
            btnRemove.tag = data

            tvName.text = data.name

            // Rows are recycled, so every optional control is hidden first; otherwise a row could
            // keep buttons left visible by the previous item.
            tvStatus.visibility = View.GONE
            btnUpperOrLower.visibility = View.GONE
            btnRemove.visibility = View.GONE
            btnEdit.visibility = View.GONE


            // Only states -2 to 3 show anything. For example, state 1 shows just the toggle
            // labeled 下架, while state 2 shows the toggle labeled 上架 plus delete and edit. Any
            // other value leaves the status and all buttons hidden.
            when (data.state) {
                -2 -> {
                    btnRemove.visibility = View.VISIBLE

                    tvStatus.visibility = View.VISIBLE
                    btnEdit.visibility = View.VISIBLE
                    tvStatus.text = "审核失败"

                }
                -1 -> {
                    tvStatus.visibility = View.VISIBLE
                    tvStatus.text = "审核中"
                }
                0 -> {
                    tvStatus.visibility = View.VISIBLE
                    tvStatus.text = "草稿箱"
                    btnRemove.visibility = View.VISIBLE

                    btnEdit.visibility = View.VISIBLE

                }
                1 -> {
                    btnUpperOrLower.visibility = View.VISIBLE
                    btnUpperOrLower.text = "下架"

                }
                2 -> {

                    btnUpperOrLower.visibility = View.VISIBLE
                    btnUpperOrLower.text = "上架"
                    btnRemove.visibility = View.VISIBLE
                    btnEdit.visibility = View.VISIBLE

                }
                3 -> {
                    tvStatus.visibility = View.VISIBLE
                    tvStatus.text = "强制下架"
                    btnRemove.visibility = View.VISIBLE

                    btnEdit.visibility = View.VISIBLE
                }
            }

            tvPrice.text = data.shopPrice

            // Glide is keyed to the view's context, so the load follows that view's lifecycle.
            Glide.with(ivIcon.context).load(data.image).into(ivIcon)

        }

        override fun onClick(v: View?) {
            // Only the three buttons use this listener, and each gets a tag in bindingDataToView,
            // so the cast expects a bound entity.
            val model = v!!.tag as GoodsListEntity
            when (v.id) {
                R.id.btnEdit -> {
                    val data = v.tag as GoodsListEntity

                    // Opens the edit screen for this service id. The cast below requires the
                    // adapter's context to be a BaseActivity, which receives the result under
                    // request code 1000.
                    var i = Intent(adapter!!.context, ActivityEidtService::class.java)

                    i.putExtra("serviceId", data.id)

                    (adapter!!.context as BaseActivity).startActivityForResult(i,1000)
                }
                R.id.btnRemove -> {

                    // The request is built inside the callback given to CommonDialog, so it is
                    // sent only when that callback runs.
                    CommonDialog("服务删除", "您确定要删除服务吗？", adapter!!.context as BaseActivity, {

                        //删除服务
                        val b = RemoveServiceRequest()
                        b.token = getToken()
                        b.categoryId = 0
                        b.shopId = "-1"
                        b.serviceId = model.id
                        http {
                            url = ServiceUrl.removeServiceUrl
                            httpType = HttpType.POST
                            body = b.getParameters()
                            success{
                                val r = Gson().fromJson(it, RemoveServiceResult::class.java)
                                toast(r.msg)
                                if (r.status == "ok") {
                                    // ArrayList.remove drops the first element equal to model; the
                                    // full refresh then redraws the shorter list.
                                    adapter!!.items.remove(model)
                                    adapter!!.notifyDataSetChanged()
                                }
                            }
                            fail{
                                toast(it.msg)
                            }
                        }
                    }).show()

                }

                R.id.btnUpperOrLower -> {
                    // The branch follows the label set during binding, so the label must stay in
                    // step with the state: 下架 means state 1 and 上架 means state 2.
                    if (btnUpperOrLower.text == "下架") {

                        CommonDialog("服务下架", "您确定要下架吗？", adapter!!.context as BaseActivity, {

                            val b = LowerServiceRequest()
                            b.token = getToken()
                            b.shopId = "-1"
                            b.serviceId = model.id
                            b.let { com.talrolia.common.http.http { url = ServiceUrl.lowerServiceUrl
                                httpType = HttpType.POST
                                body = b.getParameters()
                                success {
                                    val r = Gson().fromJson(it, LowerServiceResult::class.java)
                                    toast(r.msg)
                                    if (r.status == "ok") {
                                        // Writes the new state into the entity held in items; the
                                        // refresh rebinds the row so the state-2 layout, with
                                        // delete and edit, appears.
                                        data.state = 2
                                        btnUpperOrLower.text = "上架"
                                        adapter!!.notifyDataSetChanged()
                                    }
                                }
                                fail { toast(it.msg) } } }

                        }).show()

                    } else if(btnUpperOrLower.text == "上架"){

                        CommonDialog("服务上架", "您确定要上架吗？", adapter!!.context as BaseActivity, {

                            val b = UpperServiceRequest()
                            b.token = getToken()
                            b.shopId = "-1"
                            b.serviceId = model.id
                            b.let { com.talrolia.common.http.http { url = ServiceUrl.upperServiceUrl
                                httpType = HttpType.POST
                                body = b.getParameters()
                                success {
                                    val r = Gson().fromJson(it, UpperServiceResult::class.java)
                                    toast(r.msg)
                                    if (r.status == "ok") {
                                        // Back to state 1, so the rebind hides delete and edit and
                                        // leaves only the toggle.
                                        data.state = 1
                                        btnUpperOrLower.text = "下架"
                                        adapter!!.notifyDataSetChanged()
                                    }
                                }
                                fail { toast(it.msg) } } }

                        }).show()

                    }
                }
            }

            // Reached for each of the three buttons after its branch, and passes the holder's
            // bound entity rather than the tagged one.
            adapter?.onItemClickListener?.onItemClick(data)
        }

    }

    interface OnItemClickListener {
        fun onItemClick(data: GoodsListEntity)
    }
}
