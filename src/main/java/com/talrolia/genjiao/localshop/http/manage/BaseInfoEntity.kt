/*
 * Shop profile covering identity, contact details, opening hours, notice, location, category,
 * authorization and support flags, and an image gallery.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.DataResult

/**
 * Extends DataResult yet arrives nested as BaseInfoResult.data. Coordinates and opening hours are
 * kept as strings, so they must be parsed before any numeric or time use. The flag fields use 0/1,
 * and images is null when absent.
 */
class BaseInfoEntity : DataResult() {

    /**
     * 店铺id
     */
    var shopId: String = "-1"
    /**
     * 店铺名称
     */
    var name: String = ""
    /**
     * 店铺图标
     */
    var icon: String = ""
    /**
     * 店铺简介
     */
    var introduce: String = ""
    /**
     * 店铺电话
     */
    var shopTel: String = ""
    /**
     * 营业开始时间
     */
    var businessStartTime: String = ""
    /**
     * 营业结束时间
     */
    var businessEndTime: String = ""
    /**
     * 营业公告
     */
    var noticeMsg: String = ""
    /**
     *  店铺省份
     */
    var shopProvince: String = ""
    /**
     *  店铺城市
     */
    var shopCity: String = ""
    /**
     *  店铺县区
     */
    var shopArea: String = ""
    /**
     *  店铺地址
     */
    var shopAddress: String = ""
    /**
     *  店铺纬度
     */
    var shopLatitude: String = ""
    /**
     *  店铺经度
     */
    var shopLongitude: String = ""
    /**
     *  服务类型Id
     */
    var categoryId: Int = 0
    /**
     *  商家类型
     */
    var categoryName: String = ""

    /**
     * 稼交授权状态（0--未授权；1--已授权）
     */
    var gjAuthStatus: Int = 0;

    /**
     * 是否支持稼交服务(1:支持，0:不支持)
     */
    var gjfwbz: Int = 0;
    /**
     * 是否支持稼交退货(1:支持,0:不支持)
     */
    var gjthbz: Int = 0;
    /**
     * 店铺图集
     */
    var images: List<ShopImageModel>? = null
}
