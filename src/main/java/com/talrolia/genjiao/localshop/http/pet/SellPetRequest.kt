/*
 * Holds the fields of a pet sale listing and turns them into the parameter map sent with the
 * request. getParameters starts from the base request's map and replaces province and city. It
 * then adds each listing field under its own name. The vaccine and worm lists are nested as lists
 * of maps built by VaccineModel and WormModel.
 */
package com.talrolia.genjiao.localshop.http.pet

import com.talrolia.common.http.BaseRequest

import java.io.Serializable

class SellPetRequest : BaseRequest(), Serializable {
    var petname = ""//宠物名字
    var typeid = ""//品种id
    var price = 0.0//出售价格
    var birthday = ""//出生日期
    var birthflag = 0//是否需要生日
    /**
     * Defaults to 1, as do the rating fields from friendly to celebrity, while sticky starts at 0.
     */
    var lever = 1//品级
    var pureflag = 0//是否纯种
    var chipnum = ""//芯片
    var vaccin = 0//是否需要疫苗
    var vaccine = arrayListOf<VaccineModel>()//疫苗列表
    var insect = 0//是否需要虫药
    var worm = arrayListOf<WormModel>()//虫药列表
    var sex = 0// 性别
    var father = ""// 父亲
    var fatherimg = ""// 父亲图
    var mother = ""// 母亲
    var motherimg = ""// 母亲图
    var content = ""// 描述
    var petimg = ""// 宠物图
    var contentimg = ""// 描述图
    var area = ""// 区域
    var type = 0// 类型
    var sticky = 0// 粘人
    var friendly = 1// 友善
    var lovely = 1// 品相
    var actively = 1// 活跃
    var trainly = 1// 训练
    var demandly = 1// 难伺候
    var funny = 1// 萌点
    var celebrity = 1// 明星
    var food = ""// 食物
    var weight = 0.0// 体重
    var length = 0.0// 体长
    var height = 0.0// 身高
    var features = ""// 特点
    var appearance = ""// 外观
    var id = ""// 发布id
    var saveFlag = 1 //1保存，0发布
    var airflag = 0// 是否可空运
    var carflag = 0// 是否可汽运
    var doorflag = 0// 是否包邮
    var airfee = 0.0// 空运费
    var carfee = 0.0// 汽运费
    /**
     * getParameters adds no entry for isSelected or state.
     */
    var isSelected = false //是否勾选
    var state = 0 //状态
    /**
     * Numbers and lists go into the map as values, not as strings, and the result is returned as a
     * read-only Map copy.
     */
    override fun getParameters(): Map<Any, Any> {
        val map = super.getParameters().toMutableMap()
        // Drops any province and city already in the base map. The province and city that are put
        // back are the values this object inherits, since this class does not declare them.
        map.remove("province")
        map.remove("city")
        map.put("province", province)
        map.put("city", city)
        map.put("petname", petname)
        map.put("price", price)
        map.put("typeid", typeid)
        map.put("vaccin", vaccin)
        map.put("lever", lever)
        map.put("insect", insect)
        map.put("sex", sex)
        map.put("contentimg", contentimg)
        map.put("birthday", birthday)
        map.put("birthflag", birthflag)
        map.put("pureflag", pureflag)
        map.put("chipnum", chipnum)
        // Each VaccineModel becomes its own map of injection, brand and id, and an empty list is
        // sent as an empty list.
        map.put("vaccine", vaccine.map {
            it.getParameters()
        })
        map.put("worm", worm.map {
            it.getParameters()
        })
        map.put("father", father)
        map.put("fatherimg", fatherimg)
        map.put("mother", mother)
        map.put("motherimg", motherimg)
        map.put("content", content)
        map.put("petimg", petimg)
        map.put("doorflag", doorflag)
        map.put("carflag", carflag)
        map.put("carfee", carfee)
        map.put("airflag", airflag)
        map.put("type", type)
        map.put("airfee", airfee)
        map.put("area", area)
        map.put("sticky", sticky)
        map.put("friendly", friendly)
        map.put("lovely", lovely)
        map.put("actively", actively)
        map.put("trainly", trainly)
        map.put("demandly", demandly)
        map.put("funny", funny)
        map.put("celebrity", celebrity)
        map.put("food", food)
        map.put("weight", weight)
        map.put("length", length)
        map.put("height", height)
        map.put("features", features)
        map.put("appearance", appearance)
        map.put("saveFlag", saveFlag)
        map.put("id", id)
        return map.toMap()
    }
}
