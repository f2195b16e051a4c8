package com.talrolia.genjiao.localshop.http.finance

import java.io.Serializable

/**
 * Serializable so a card can be passed whole. Every field is a String or an Int.
 */
class BankCardEntity : Serializable{
    var authStatus = 0  //开户状态
    var card =""        //银行卡号
    var bank = ""
    var openBank = ""   //开户行
    var realname = ""   //银行卡户主
    var id  = ""        //银行卡的唯一id
    var bankId = ""     //银行id
    var bankIcon = ""       //银行图标
    var bankBackBolor = ""  //银行卡背景色
    var phone = ""      //银行卡预留手机号
}
