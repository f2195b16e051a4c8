/*
 * Holds the full endpoint addresses for the shop client's HTTP calls as read-only properties of
 * one singleton. Each property has a custom getter, so its string is built again on every read and
 * no value is stored. Most endpoints join the private base NET_URL to a path, grouped by area:
 * qualification, account, finance, messages, shop settings, marketing, analytics, goods, coupons,
 * orders, purchasing and pets. logUrl and consumeCardUrl use NET_URL2 instead, articleUrl uses
 * NET_URL3, and the two share-service addresses are complete literals. Callers only read values,
 * so there is no shared state and no call order to keep.
 */
package com.talrolia.genjiao.localshop.http

/**
 * As a Kotlin object there is a single instance, created on first access; because every property
 * is a getter with no backing field, that instance carries no state.
 */
object ServiceUrl {
    /**
     * Private base for most endpoints below; each property reads it through its getter on access
     * instead of copying it, so changing this one value moves every NET_URL-based address at once.
     * It has no trailing slash because every appended path starts with one, so adding a slash here
     * would put a double slash into each of those URLs.
     */
    private val NET_URL: String
        get() = "https://lapi.shop.example"

    /**
     * Because it is private, only logUrl and consumeCardUrl use this base. Moving it does not
     * affect the other /member/ endpoints, which stay on NET_URL.
     */
    private val NET_URL2: String
        get() = "https://api.shop.example"

    /**
     * Ends in "#", so whatever articleUrl appends falls in the URI fragment, which by the URI
     * standard is not sent to the server in an HTTP request and is left for the loaded page to
     * read; only articleUrl is built on this base.
     */
    private val NET_URL3: String
        get() = "https://wshop.shop.example/#"

    /**
     * A full literal on its own host, built from none of the private bases, so changing NET_URL,
     * NET_URL2 or NET_URL3 leaves it unchanged even though its path shares the /common/ prefix
     * with logUrl and authCodeUrl.
     */
    val createLocalShareImgUrl: String
        get() = "https://share.shop.example/common/createLocalShareImg"

    /**
     * Uses the same host as createLocalShareImgUrl, but each property writes that host out
     * separately, so moving it means editing both literals.
     */
    val uploadImgUrl: String
        get() = "https://share.shop.example/common/uploadImage"

    //自定义接口
    val logUrl: String
        get() = NET_URL2 + "/common/log"
    /**
     * The only property here that holds a "%s" placeholder, so it must be formatted before use;
     * for example String.format(articleUrl, 42) gives NET_URL3 followed by "/Article/42/1". Used
     * unformatted, the literal "%s" would stay in the address.
     */
    val articleUrl: String
        get() = NET_URL3 + "/Article/%s/1"
    /**
     * Built from NET_URL2 like logUrl, so these two resolve against the same host and both move
     * together if that base changes, while the /member/ paths under NET_URL further down keep
     * their own host.
     */
    val consumeCardUrl: String
        get() = NET_URL2 + "/member/consumeCard"
    //资质
    //获取店铺入驻时的资质（用于回显）
    val authAccountUrl: String
        get() = NET_URL + "/stationed/authAccount"
    //资质认证暂存
    val saveInfoUrl: String
        get() = NET_URL + "/stationed/saveInfo"
    //提交店铺资质
    val submitInfoUrl: String
        get() = NET_URL + "/stationed/submitInfo"
    //获取已入驻的商户的店铺资质
    val stationedInfoUrl: String
        get() = NET_URL + "/stationed/stationedInfo"
    //获取资质信息
    val authInfoUrl: String
        get() = NET_URL + "/stationed/authInfo"

    //账号
    //账号密码登录
    val loginUrl: String
        get() = NET_URL + "/account/login"
    //验证码登录
    val authPhoneUrl: String
        get() = NET_URL + "/account/authPhone"
    //绑定手机号
    val bindingPhoneUrl: String
        get() = NET_URL + "/account/bindingPhone"
    //修改登录密码
    val modifyPwdUrl: String
        get() = NET_URL + "/account/modifyPwd"
    //退出登录
    val exitLoginUrl: String
        get() = NET_URL + "/account/exitLogin"

    //商家记账本
    //查看账户余额
    val balanceUrl: String
        get() = NET_URL + "/finance/balance"
    //查看账户明细
    val balanceDetailedUrl: String
        get() = NET_URL + "/finance/balanceDetailed"
    //提交绑卡信息
    val bindingBankCardUrl: String
        get() = NET_URL + "/finance/bindingBankCard"
    //银行卡信息
    val bankCardInfoUrl: String
        get() = NET_URL + "/finance/bankCardInfo"
    //银行卡列表
    val bankCardListUrl: String
        get() = NET_URL + "/finance/bankCardList"
    //移除银行卡
    val removeBackCardUrl: String
        get() = NET_URL + "/finance/removeBackCard"
    //获取月账单
    val monthlyBillUrl: String
        get() = NET_URL + "/finance/monthlyBill"
    //(商家端)提现
    val withdrawalUrl: String
        get() = NET_URL + "/finance/withdrawal"

    //首页消息
    //消息中心消息
    val messageCenterListUrl: String
        get() = NET_URL + "/message/messageCenterList"
    //评论消息
    val commentMsgListUrl: String
        get() = NET_URL + "/message/commentMsgList"
    //评论消息详情
    val commentReadUrl: String
        get() = NET_URL + "/message/commentRead"
    //平台消息
    val platformMsgListUrl: String
        get() = NET_URL + "/message/platformMsgList"
    //平台消息详情
    val platformMsgInfoUrl: String
        get() = NET_URL + "/message/platformMsgInfo"

    //店铺设置
    //店铺信息
    val shopInfoUrl: String
        get() = NET_URL + "/manage/shopInfo"
    //当前账户入驻的店铺信息（用于回显）
    val baseInfoUrl: String
        get() = NET_URL + "/manage/baseInfo"
    //设置店铺基础信息
    val shopSettingUrl: String
        get() = NET_URL + "/manage/shopSetting"
    //添加商家图片
    val addShopImagesUrl: String
        get() = NET_URL + "/manage/addShopImages"
    //商家意见反馈
    val feedbackUrl: String
        get() = NET_URL + "/manage/feedback"
    //店铺图片
    val shopImagesUrl: String
        get() = NET_URL + "/manage/shopImages"
    //删除店铺图片
    val removeShopImageUrl: String
        get() = NET_URL + "/manage/removeShopImage"
    //营业状态
    val mofindShopStatusUrl: String
        get() = NET_URL + "/manage/mofindShopStatus"
    //修改商家手机号
    val updateTelUrl: String
        get() = NET_URL + "/manage/updateTel"
    //修改商家地址
    val updateAddressUrl: String
        get() = NET_URL + "/manage/updateAddress"

    //收货地址列表
    val returnAddressListUrl: String
        get() = NET_URL + "/manage/returnAddressList"
    // 删除收货地址
    val removeReturnAddressUrl: String
        get() = NET_URL + "/manage/removeReturnAddress"
    //添加/修改收货地址
    val addorEditReturnAddressUrl: String
        get() = NET_URL + "/manage/addorEditReturnAddress"

    //到店自取服务
    val shopYourselfUrl: String
        get() = NET_URL + "/manage/shopYourself"

    //同城派送服务
    val cityDistributionUrl: String
        get() = NET_URL + "/manage/CityDistribution"

    //异地派送服务
    val allopatryDistributionUrl: String
        get() = NET_URL + "/manage/allopatryDistribution"
    //订单推送列表
    val msgPushUrl: String
        get() = NET_URL + "/manage/msgPush"


    //营销
    //公告列表
    val noticeListUrl: String
        get() = NET_URL + "/notice/noticeList"
    //详情
    val noticeInfoUrl: String
        get() = NET_URL + "/notice/noticeInfo"
    //添加活动公告
    val addNoticeUrl: String
        get() = NET_URL + "/notice/addNotice"
    //编辑活动公告
    val editNoticeUrl: String
        get() = NET_URL + "/notice/editNotice"
    //删除活动公告
    val removeNoticeUrl: String
        get() = NET_URL + "/notice/removeNotice"
    //获取会员列表
    val memberListUrl: String
        get() = NET_URL + "/member/memberList"

    //获取招商数据
    val recruitDataUrl: String
        get() = NET_URL + "/member/recruitData"

    //数据分析
    //今日访客
    val todayVisitorsUrl: String
        get() = NET_URL + "/dataAnalysis/todayVisitors"
    //今日订单量
    val todayOrderUrl: String
        get() = NET_URL + "/dataAnalysis/todayOrder"
    //今日订单金额
    val todayOrderAmountUrl: String
        get() = NET_URL + "/dataAnalysis/todayOrderAmount"
    //客户管理
    val customerManagementUrl: String
        get() = NET_URL + "/dataAnalysis/customerManagement"
    //客户交易
    val transactionCustomerUrl: String
        get() = NET_URL + "/dataAnalysis/transactionCustomer"

    //客户详情
    val customerInfoUrl: String
        get() = NET_URL + "/dataAnalysis/customerInfo"
    //今日收益
    val todayEarningsUrl: String
        get() = NET_URL + "/dataAnalysis/todayEarnings"
    //今日新增
    val todayAddUrl: String
        get() = NET_URL + "/dataAnalysis/todayAdd"
    //招商会员
    val promotionMemberUrl: String
        get() = NET_URL + "/dataAnalysis/promotionMember"
    //招商有奖
    val promotionAwardUrl: String
        get() = NET_URL + "/dataAnalysis/promotionAward"
    //掌柜
    val shopkeepersUrl: String
        get() = NET_URL + "/dataAnalysis/shopkeepers"
    //获取收益资产数据
    val incomeAssetsUrl: String
        get() = NET_URL + "/dataAnalysis/IncomeAssets"

    //服务评论
    val commentListUrl: String
        get() = NET_URL + "/comment/commentList"
    //评论
    val commentUrl: String
        get() = NET_URL + "/comment/comment"

    //服务管理
    //服务列表
    val serviceListUrl: String
        get() = NET_URL + "/goods/serviceList"
    //添加服务
    val addServiceUrl: String
        get() = NET_URL + "/goods/addService"
    //编辑服务
    val editServiceUrl: String
        get() = NET_URL + "/goods/editService"
    //删除服务
    val removeServiceUrl: String
        get() = NET_URL + "/goods/removeService"
    //上架服务
    val upperServiceUrl: String
        get() = NET_URL + "/goods/upperService"
    //下架服务
    val lowerServiceUrl: String
        get() = NET_URL + "/goods/lowerService"
    //宠物服务详情      修改服务详情
    val serviceInfoUrl: String
        get() = NET_URL + "/goods/serviceInfo"

    //商家的商品优惠券列表
    val couponListUrl: String
        get() = NET_URL + "/coupon/couponList"
    //优惠券基本信息
    val couponInfoUrl: String
        get() = NET_URL + "/coupon/couponInfo"
    //创建优惠券
    val addCouponUrl: String
        get() = NET_URL + "/coupon/addCoupon"
    //编辑优惠券
    val editCouponUrl: String
        get() = NET_URL + "/coupon/editCoupon"
    //上架优惠券
    val upperCouponUrl: String
        get() = NET_URL + "/coupon/upperCoupon"
    //下架优惠券
    val lowerCouponUrl: String
        get() = NET_URL + "/coupon/lowerCoupon"
    //删除优惠券
    val removeCouponUrl: String
        get() = NET_URL + "/coupon/remvoeCoupon"
    //待选商品
    val selectedGoodsUrl: String
        get() = NET_URL + "/coupon/selectedGoods"

    //订单管理
    //服务订单列表
    val orderListUrl: String
        get() = NET_URL + "/order/orderList"
    //服务订单详情
    val serviceOrderInfoUrl: String
        get() = NET_URL + "/order/serviceOrderInfo"
    //商品订单发货
    val sendGoodsUrl: String
        get() = NET_URL + "/order/sendGoods"
    //宠物订单详情
    val petOrderInfoUrl: String
        get() = NET_URL + "/order/petOrderInfo"

    //公共
    //获取验证码
    val authCodeUrl: String
        get() = NET_URL + "/common/authCode"
    //缓存入驻信息图片
    val cacheDataUrl: String
        get() = NET_URL + "/common/cacheData"
    //获取文本内容
    val contentUrl: String
        get() = NET_URL + "/common/content"
    //获取银行列表
    val bankInfoUrl: String
        get() = NET_URL + "/common/bankInfo"
    //采购列表
    val purchaseListUrl: String
        get() = NET_URL + "/purchase/purchaseList"
    //采购下单
    val placeOrderUrl: String
        get() = NET_URL + "/purchase/placeOrder"

    //采购日志
    val purchaseLogsUrl: String
        get() = NET_URL + "/purchase/purchaseLogs"
    //采购订单详情
    val purchaseOrderInfoUrl: String
        get() = NET_URL + "/purchase/purchaseOrderInfo"
    //采购支付信息
    val purchasePayInfoUrl: String
        get() = NET_URL + "/purchase/purchasePayInfo"

    //订单操作日志
    val serviceLogListUrl: String
        get() = NET_URL + "/serviceLog/serviceLogList"
    //宠物类型
    val petTypeUrl: String
        get() = NET_URL + "/pet/petType"


    //删除宠物
    val delPetUrl: String
        get() = NET_URL + "/pet/delPet"
    //售卖宠物
    val sellPetUrl: String
        get() = NET_URL + "/pet/sellPet"
    //在售列表
    val sellPetListUrl: String
        get() = NET_URL + "/pet/sellPetList"
    //上架宠物
    val upperPetUrl: String
        get() = NET_URL + "/pet/upperPet"
    //下架宠物
    val lowerPetUrl: String
        get() = NET_URL + "/pet/lowerPet"
}
