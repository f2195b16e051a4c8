package com.talrolia.genjiao.localshop.http.stationed

import com.talrolia.common.http.DataResult

/**
 * Every field starts non-null: text fields as an empty string, the two type codes as 0, and shopId
 * as "-1". A field left unset reads as that default, not null.
 */
class StationedInfoEntity : DataResult() {

    var indentitytype = 0//身份证类型

    var type = 0//申请入驻类型

    /**
     * Defaults to "-1" rather than empty, the same as StationedInfoRequest.shopId.
     */
    var shopId: String = "-1"  //店铺id

    var realname: String = ""  //法人或负责人真实姓名

    var indentity: String = ""  //法人身份证号码

    var endtime: String = ""    //法人身份证到期时间

    var indentityprovince: String = ""//法人身份证省份

    var indentitycity: String = ""    //法人身份证城市

    var indentityarea: String = ""    //法人身份证地区

    var fontimg: String = ""           //法人身份证正面照片

    var backimg: String = ""          //法人身份证背面照片

    var handimg: String = ""          //法人手持身份证照片

    var storename: String = ""         //店铺名称

    var storeimg: String = ""          //店铺照片

    //门店联系人
    var contactor: String = ""

    //门店信息
    //联系方式
    var contactphone: String = ""

    //门店电话
    var storephone: String = ""

    //营业时间
    var workbegin: String = ""
    var workend: String = ""

    //门店信息
    //门店地址
    var province: String = ""

    var city: String = ""

    var area: String = ""

    var address: String = ""


    //绑定营业执照
    //统一社会信用代码
    var license: String = ""

    //注册号
    var registerno: String = ""

    //公司名称
    var company: String = ""

    //注册地址
    var registeraddress: String = ""

    //法定代表人或负责人
    var legaler: String = ""

    //营业期限到期
    var overtime: String = ""

    //营业执照
    var permitimg: String = ""

    //经营许可证
    //单位名称
    var permitcompany: String = ""

    //许可证编号
    var permitcode: String = ""

    //住所地址
    var permiaddress: String = ""

    //法定代表人或负责人
    var permiter: String = ""
    var permittype: String = "" //许可期限


    /**
     * Coordinates are kept as text, not numbers, so parse them before doing arithmetic.
     */
    var longitude: String = ""

    var latitude: String = ""
}
