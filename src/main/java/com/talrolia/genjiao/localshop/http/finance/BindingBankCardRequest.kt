/*
 * Sends every card field the caller sets on top of the base parameters: card number, bank, holder,
 * phone, verification code, card and bank ids, icon and bankBackBolor. Any field left unset goes
 * out as an empty string, or as "-1" for the ids.
 */
package com.talrolia.genjiao.localshop.http.finance

import com.talrolia.common.http.BaseRequest

class BindingBankCardRequest : BaseRequest() {

    var card =""        //银行卡号
    var openBank = ""   //开户行
    var shopId = "-1"     //商户id
    var realname = ""  //银行卡户主
    var phone  =""      //手机号
    var authCode = ""   //验证码
    var cardId = "-1"   //银行卡id
    var bankId = ""    //银行id
    var bankIcon = ""      //图标
    var bankBackBolor = ""  //银行卡背景色

    /**
     * All ten fields are always added, even when they are empty.
     */
    override fun getParameters(): Map<Any, Any> {
        return super.getParameters().toMutableMap().apply {
            put("card",card)
            put("openBank",openBank)
            put("shopId",shopId)
            put("realname",realname)
            put("phone",phone)
            put("authCode",authCode)
            put("cardId",cardId)
            put("bankId",bankId)
            put("bankIcon",bankIcon)
            put("bankBackBolor",bankBackBolor)
        }.toMap()
    }
}
