/*
 * Shows a shop's pets for sale in a RecyclerView and lets the owner edit, delete, list or delist
 * each one. The adapter hands each SellPetRequest to its holder, which stores it in the button
 * tags and shows only the status text and buttons that fit its numeric state. A button click reads
 * the item back from the tag and asks for confirmation through a CommonDialog. It then posts a
 * request carrying the stored token, and on an "ok" status it changes the shared items list or the
 * item's state before calling notifyDataSetChanged so every row rebinds. Edit instead opens
 * ActivityEidtPet for a result, and every click path casts the adapter's context to BaseActivity.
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
import com.talrolia.common.utils.token
import com.talrolia.common.view.CommonDialog
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.activity.shop.ActivityEidtPet
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.goods.LowerServiceRequest
import com.talrolia.genjiao.localshop.http.goods.LowerServiceResult
import com.talrolia.genjiao.localshop.http.goods.RemoveServiceRequest
import com.talrolia.genjiao.localshop.http.goods.RemoveServiceResult
import com.talrolia.genjiao.localshop.http.goods.UpperServiceRequest
import com.talrolia.genjiao.localshop.http.goods.UpperServiceResult
import com.talrolia.genjiao.localshop.http.pet.SellPetRequest

import pers.victor.ext.toast

/**
 * Deleted rows are removed from this same list object, so any other holder of the reference sees
 * the shrink.
 */
class PetListAdapter(var context: Context, var items: ArrayList<SellPetRequest>) :
        RecyclerView.Adapter<PetListAdapter.PetListHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PetListHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pet_item, parent, false)
        // The holder keeps the adapter so its clicks can reach context, items and the item
        // listener.
        return PetListHolder(this, view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PetListHolder, position: Int) {
        holder.bindingDataToView(items[position])
    }

    /**
     * One onClick serves all three buttons and tells them apart by view id.
     */
    class PetListHolder(adapter: PetListAdapter, view: View) : RecyclerView.ViewHolder(view),
            View.OnClickListener {

        lateinit var tvName: TextView
        lateinit var tvStatus: TextView
        lateinit var tvPrice: TextView
        lateinit var tvKc: TextView
        lateinit var ivIcon: ImageView

        lateinit var btnRemove: Button
        lateinit var btnEdit: Button
        lateinit var btnUpperOrLower: Button

        /**
         * Holds the item most recently bound here; the list and delist callbacks change its state,
         * and the item listener receives it.
         */
        lateinit var data: SellPetRequest
        var adapter: PetListAdapter? = null

        init {

            tvName = view.findViewById<TextView>(R.id.tvName)
            tvStatus = view.findViewById<TextView>(R.id.tvStatus)
            tvPrice = view.findViewById<TextView>(R.id.tvPrice)
            tvKc = view.findViewById<TextView>(R.id.tvKc)
            ivIcon = view.findViewById<ImageView>(R.id.ivIcon)

            btnRemove = view.findViewById<Button>(R.id.btnRemove)
            btnRemove.setOnClickListener(this)
            btnEdit = view.findViewById<Button>(R.id.btnEdit)
            btnEdit.setOnClickListener(this)
            btnUpperOrLower = view.findViewById<Button>(R.id.btnUpperOrLower)
            btnUpperOrLower.setOnClickListener(this)

            this.adapter = adapter
        }

        fun bindingDataToView(data: SellPetRequest) {
            // The tags let onClick read back the exact item that was bound to the clicked button,
            // even after the holder is recycled.
            this.data = data
            btnEdit.setTag(data)
            btnUpperOrLower.setTag(data)
            btnRemove.tag = data
            tvName.text = data.petname

            // Everything is hidden first because holders are reused, and a previous row's buttons
            // would otherwise stay visible; a state not handled below leaves only name, price and
            // image.
            tvStatus.visibility = View.GONE
            btnUpperOrLower.visibility = View.GONE
            btnRemove.visibility = View.GONE
            btnEdit.visibility = View.GONE


            // For example, state 2 shows the toggle labelled "上架" plus remove and edit, while
            // state 1 shows only the toggle labelled "下架".
            when (data.state) {
                -1 -> { //上传审核中
                    tvStatus.visibility = View.VISIBLE
                    tvStatus.text = "审核中"
                }
                -2 -> { //审核失败
                    btnRemove.visibility = View.VISIBLE
                    tvStatus.visibility = View.VISIBLE
                    btnEdit.visibility = View.VISIBLE
                    tvStatus.text = "审核失败"
                }
                0 -> {   //草稿箱
                    tvStatus.visibility = View.VISIBLE
                    tvStatus.text = "草稿箱"
                    btnRemove.visibility = View.VISIBLE
                    btnEdit.visibility = View.VISIBLE
                }
                1 -> { //已上架
                    btnUpperOrLower.visibility = View.VISIBLE
                    btnUpperOrLower.text = "下架"
                }
                2 -> { //以下架

                    btnUpperOrLower.visibility = View.VISIBLE
                    btnUpperOrLower.text = "上架"

                    btnRemove.visibility = View.VISIBLE
                    btnEdit.visibility = View.VISIBLE
                }

                3 -> { //强制下架
                    tvStatus.visibility = View.VISIBLE
                    tvStatus.text = "强制下架"
                    btnRemove.visibility = View.VISIBLE
                    btnEdit.visibility = View.VISIBLE
                }
            }

            // The price is shown through toString, with no currency formatting.
            tvPrice.text = data.price.toString()
            // Calling into() on the same ImageView replaces the load that Glide started for the
            // previous item in this holder.
            Glide.with(ivIcon.context).load(data.petimg).into(ivIcon)
        }


        override fun onClick(v: View?) {
            // This assumes the click came from one of the three buttons after a bind, since only
            // those carry a SellPetRequest tag.
            var model = v!!.tag as SellPetRequest
            when (v.id) {
                R.id.btnEdit -> {
                    // The item travels as an extra under the key "data", and the result comes back
                    // to the hosting BaseActivity with request code 1000.
                    val intent = Intent(adapter!!.context, ActivityEidtPet::class.java)
                    intent.putExtra("data", v.tag as SellPetRequest)
                    ((adapter!!.context as BaseActivity).startActivityForResult(intent, 1000))
                }
                R.id.btnRemove -> {
                    //删除
                    CommonDialog("服务删除", "您确定要删除售宠吗？", (adapter!!.context as BaseActivity)) {
                        // categoryId and shopId are fixed values; only serviceId varies, and it
                        // comes from the clicked item's id.
                        val request = RemoveServiceRequest()
                        request.token = token
                        request.categoryId = 0
                        request.shopId = "-1"
                        request.serviceId = model.id

                        http {
                            url = ServiceUrl.removeServiceUrl
                            httpType = HttpType.POST
                            body = request.parameters
                            success {
                                // The server message is toasted whatever the status, but the row
                                // is dropped only on "ok"; remove() finds the item by equals, and
                                // the full refresh rebinds all rows.
                                val result = Gson().fromJson(it, RemoveServiceResult::class.java)
                                toast(result.msg)
                                if ("ok".equals(result.status)) {
                                    adapter!!.items.remove(model)
                                    adapter!!.notifyDataSetChanged()
                                }
                            }
                            fail {
                                toast(it.msg)
                            }
                        }
                    }.show()
                }
                R.id.btnUpperOrLower -> {
                    //上架,下架


                    if ("下架".equals(btnUpperOrLower.text)) {
                        CommonDialog("售宠下架", "您确定要下架吗？", (adapter!!.context as BaseActivity)) {

                            val request = LowerServiceRequest()
                            request.token = token
                            request.shopId = "-1"
                            request.serviceId = model.id

                            http {
                                url = ServiceUrl.lowerPetUrl
                                httpType = HttpType.POST
                                body = request.parameters
                                success {
                                    val result = Gson().fromJson(it, LowerServiceResult::class.java)
                                    toast(result.msg)
                                    if ("ok".equals(result.status)) {
                                        // State 2 is the delisted case in bindingDataToView, so
                                        // the rebind after notify shows "上架" again and also
                                        // reveals remove and edit.
                                        data.state = 2
                                        btnUpperOrLower.text = "上架"
                                        adapter!!.notifyDataSetChanged()
                                    }
                                }
                                fail {
                                    toast(it.msg)
                                }
                            }

                        }.show()
                    } else if ("上架".equals(btnUpperOrLower.text)) {
                        CommonDialog("售宠上架", "您确定要上架吗？", (adapter!!.context as BaseActivity)) {

                            val request = UpperServiceRequest()
                            request.token = token
                            request.shopId = "-1"
                            request.serviceId = model.id

                            http {
                                url = ServiceUrl.upperPetUrl
                                httpType = HttpType.POST
                                body = request.parameters
                                success {
                                    val result = Gson().fromJson(it, UpperServiceResult::class.java)
                                    toast(result.msg)

                                    if ("ok".equals(result.status)) {
                                        // State 1 is the listed case, so the rebind hides remove
                                        // and edit and keeps only the toggle labelled "下架".
                                        data.state = 1
                                        btnUpperOrLower.text = "下架"
                                        adapter!!.notifyDataSetChanged()
                                    }
                                }
                                fail {
                                    toast(it.msg)
                                }
                            }

                        }.show()
                    }

                    /*********************************************************上架/下架结束 */
                }
            }

            // This runs on every button click, right after the branch has opened its dialog or
            // activity, and passes the holder's bound item.
            adapter?.let {
                it.onItemClickListener?.let { l ->
                    l.onItemClick(data)
                }


            }


        }

    }

    /**
     * Stays null until a listener is set, and then clicks notify nobody.
     */
    var onItemClickListener: OnItemClickListener? = null

    /**
     * The Kotlin property already generates a setOnItemClickListener setter with the same JVM
     * signature, so this method is renamed listenItemClick for Java callers.
     */
    @JvmName("listenItemClick")
    fun setOnItemClickListener(listener: OnItemClickListener) { onItemClickListener = listener }

    /**
     * Implemented by the host to hear which pet's button was pressed.
     */
    public interface OnItemClickListener {
        public fun onItemClick(data: SellPetRequest)
    }


}
