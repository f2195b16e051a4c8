/*
 * Shows bank card rows and lets the user unbind a card. Each holder finds its views once, and on
 * each bind writes the card number, bank and holder name and stores the entry as the remove icon's
 * tag. Tapping the icon reads the entry back from that tag and opens a confirmation dialog. On
 * result 1 it posts a remove request carrying the shared token. A reply with status "ok" posts an
 * EventBus event with code 2001 for any subscriber, and toasts show the server or failure message.
 */
package com.talrolia.genjiao.localshop.adapter.financial

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.talrolia.common.base.EventBusModel
import com.talrolia.common.http.HttpType
import com.talrolia.common.http.http
import com.talrolia.genjiao.localshop.R
import com.talrolia.genjiao.localshop.dialog.RemoveBackCardDialog
import com.talrolia.genjiao.localshop.http.ServiceUrl
import com.talrolia.genjiao.localshop.http.finance.BankCardEntity
import com.talrolia.genjiao.localshop.http.finance.RemoveBackCardRequest
import com.talrolia.genjiao.localshop.http.finance.RemoveBackCardResult
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import pers.victor.ext.toast

/**
 * 银行卡列表适配器
 */
class BankCardAdapter(context: Context, datas: List<BankCardEntity>) :BaseQuickAdapter<BankCardEntity,BankCardAdapter.BankCardHolder>(R.layout.item_bank,datas){
    var datas=ArrayList<BankCardEntity>()
    var context: Context? = context
    init {
        this.datas.addAll(datas)
    }
    /**
     * Called by the base adapter for each row it binds; a null holder means nothing is bound.
     */
    override fun convert(helper: BankCardHolder?, item: BankCardEntity?) {
        helper?.bindingDataToView(item)
    }
    class BankCardHolder(view: View):BaseViewHolder(view),View.OnClickListener {
        lateinit var tvCardNum:TextView//--->银行卡号
        lateinit var tvBankName:TextView//--->开户行
        lateinit var  tvTypeName:TextView//---->持卡人姓名
        lateinit var civHeadImage:CircleImageView// --->图片
        lateinit var ivRemove:ImageView// ---> 删除
        lateinit var data: BankCardEntity
        init {
            tvCardNum=view.findViewById(R.id.tvCardNum)
            tvBankName=view.findViewById(R.id.tvBankName)
            tvTypeName=view.findViewById(R.id.tvTypeName)
            civHeadImage=view.findViewById(R.id.civHeadImage)
            ivRemove=view.findViewById(R.id.ivRemove)
            // The holder itself handles the remove click, so the listener is set once per view
            // rather than on every bind.
            ivRemove.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // The card comes from the view's tag, which bindingDataToView sets. A click before any
            // bind finds a null tag, and the cast throws.
            val data=v!!.tag as BankCardEntity
            // The dialog needs an Activity, so a row inflated with a non-Activity context would
            // throw a ClassCastException here.
            val activity=v.context as Activity
            val removeBackCardDialog = RemoveBackCardDialog(activity){
                // Only result 1, the confirmation, sends a request; any other value does nothing.
                when(it){
                    // 确认删除该银行卡
                    1->{
                       val request= RemoveBackCardRequest().apply {
                            this.token= com.talrolia.common.utils.token
                            this.cardId=data.id
                            this.shopId="-1"
                        }
                        http {
                            this.url= ServiceUrl.removeBackCardUrl
                            httpType= HttpType.POST
                            body=request.parameters
                            success{
                                // The reply is parsed and its message toasted whether or not the
                                // removal succeeded.
                                val result=Gson().fromJson(it,RemoveBackCardResult::class.java)
                                toast(result.msg)
                                // The event is posted only on status "ok", so subscribers are not
                                // told about refused removals.
                                if(result.status=="ok"){
                                    EventBus.getDefault().post(EventBusModel(2001,"解除银行卡成功"))
                                }
                            }
                            fail {
                                toast(it.msg)
                            }
                        }
                    }
                }
            }
            removeBackCardDialog.show()
        }
        fun bindingDataToView(data: BankCardEntity?){
            this.data=data!!
            tvCardNum.text =data.card
            tvBankName.text=data.openBank
            // A missing or empty bank name means no account is bound. In that case the prompt and
            // a masked number replace the values set above. For example, openBank "" shows
            // "请绑定收款账号" and "**** **** **** ****".
            if(data.openBank==null||data.openBank==""){
                tvBankName.text="请绑定收款账号"
                tvCardNum.text="**** **** **** ****"
            }
            tvTypeName.text=data.realname
            // Stores the entry for onClick to read back when this row's remove icon is tapped.
            ivRemove.tag=data
        }
    }
}
