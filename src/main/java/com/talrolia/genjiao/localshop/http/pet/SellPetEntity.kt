package com.talrolia.genjiao.localshop.http.pet

import java.io.Serializable

/**
 * Java serialization of this object also needs VaccineModel and WormModel to be serializable.
 */
class SellPetEntity : Serializable {
    var id = ""                 // 编号
    var petname = ""            // 宠物昵称
    var birthday = ""           // 宠物生日("yy-mm-dd")
    var sex = 0                 // 宠物性别（0=女，1=男）
    var weight = 0.0            // 宠物重量(kg)
    var price = 0.0             // 宠物价格(元)
    var typeid = ""             // 宠物品种id
    /**
     * Kept as a String "0"/"1", unlike the Int flags; compare as text.
     */
    var birthflag = "0"         // 生日是否公开（0=公开,1=不公开）
    var type = 0                // 狗狗类型(0=乡村田园犬，1=中小型犬，2=大型犬，3=超大型犬)
    var length = 0.0            // 狗狗身长（cm）
    var height = 0.0            // 狗狗身高（cm）
    var airflag = 0             // 飞机托运（0=不接受，1=接受，2=附加条件）
    var airfee = 0.0            // 飞机托运运费
    var carflag = 0             // 汽车托运（0=不接受，1=接受，2=附加条件）
    var carfee = 0.0            // 汽车托运运费
    var doorflag = 0            // 上门托运（0=不接受，1=接受，2=附加条件）
    var province = ""           // 宠物所在省
    var city = ""               // 宠物所在市
    var vaccin = 0              // 是否打过疫苗（0=否，1=是）
    var vaccine = arrayListOf<VaccineModel>()       // 疫苗列表
    var worm = arrayListOf<WormModel>()             // 虫药列表
    var pureflag = 0            // 是否是纯种（0=否，1=是）
    var chipnum = ""            // 芯片号
    var father = ""             // 父亲名字
    var fatherimg = ""          // 父亲图片
    var mother = ""             // 母亲名字
    var motherimg = ""          // 母亲图片
    var customerid = ""         // 卖家ID
    var content = ""            // 宠物描述
    var lever = 0               // 宠物级别
    var petimg = ""             // 宠物图片
    var contentimg = ""         // 描述图片
    /**
     * Also a String, so compare against "0" or "1", not 0 or 1.
     */
    var state = "0"             // 宠物状态（0=上架，1=下架）
    var sticky = 0              // 是否置顶
    var note = ""               // 状态描述
    var insect = 0              // 驱虫（0=否，1=是）
    var area = ""               // 小区
    /**
     * The ratings below default to 1, although 0 is allowed.
     */
    var friendly = 1            // 狗狗友好：0最低--5最高
    var lovely = 1              // 狗狗热爱：0最低--5最高
    var actively = 1            // 狗狗活跃：0最低--5最高
    var trainly = 1             // 狗狗适合训练：0最低--5最高
    var demandly = 1            // 狗狗运动量需求：0最低--5最高
    var funny = 1               // 狗狗有趣：0最低--5最高
    var celebrity = 1           // 狗狗亲人友好：0最低--5最高
    var food = ""               // 宠物饮食习惯
    var features = ""           // 宠物特点
    var appearance = ""         // 商品外观

}
