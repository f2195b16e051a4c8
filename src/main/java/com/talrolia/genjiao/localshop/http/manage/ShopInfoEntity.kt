/*
 * Holds one shop's profile, counters, balances, reminder flags and delivery settings.
 * ShopInfoResult carries it in its data field. Amounts use mixed types (String, Int, Double and
 * BigDecimal), so each needs its own handling.
 */
package com.talrolia.genjiao.localshop.http.manage

import com.talrolia.common.http.DataResult

import java.math.BigDecimal

/**
 * 商家信息
 */
class ShopInfoEntity : DataResult() {
    /**
     * Defaults to "-1" until a value is set.
     */
    var shopId: String = "-1"
    var name: String = ""
    var icon: String = ""
    var hosptalflag = 0
    var storeType = 0 //当前店铺类型
    var storeFlag = 0//商家开店类型
    var followNum = 0 //粉丝/关注
    var extensionDaySy = 0.0 //收益
    var extensionDayAdd = 0.0//昨日新增用户
    var todayOrderNum = 0 //今日订单数
    /**
     * Stored as an Int, so it holds only whole values.
     */
    var todayOrderPrice = 0 //今日售价
    var introduce = ""
    var lever = 0.0
    var shopStatus = 0
    var msgNoReadNum = 0
    var commonNoReadNum = 0
    var shopTel = ""
    var businessStartTime = ""
    var businessEndTime = ""
    /**
     * Kept as text, so callers must parse it before doing arithmetic.
     */
    var balance = "" //余额
    var chargedBalance = ""//充值余额
    /**
     * Starts at BigDecimal.ZERO, so it is never null and sums stay exact.
     */
    var todayFkNum: BigDecimal = BigDecimal.ZERO //今日付款金额
    var platformNotice = "" //通知消息（平台通知）
    /**
     * These three flags mirror the fields that MsgPushRequest sends.
     */
    var newOrderFlag = 0 //新订单提醒
    var orderCancleFlag = 0 //提醒订单取消
    var commentFlag = 0 //评价信息提醒
    var promotionAward = "0"//推广奖励金额
    var selfstate = 0 //自选中心
    var returnstate = 0 //退货/退款
    var servicestate = 0//客服中心
    var deliverstate = 0//发货管理
    var citystate = 0//同城订单
    var invoicestate = 0
    //城市配送
    var cityDistribution: CityDistributionModel? = null
    var recomondflag = 0
    //跨城配送
    var allopatryDistribution: AllopatryDistributionModel? = null
    var yourself: ShopYourselfModel? = null
}
