package com.talrolia.genjiao.localshop

import android.app.Application
import com.talrolia.common.utils.appContext
import com.talrolia.genjiao.localshop.http.common.CacheDataEntity
import com.talrolia.genjiao.localshop.http.manage.ShopInfoEntity
import pers.victor.ext.Ext

/**
 * The application: holds the shop's info and the shared lists, both loaded by MainActivity, and
 * sets up the preferences and the extension kit at start.
 */
class App : Application() {

    @JvmField
    var shopInfo: ShopInfoEntity = ShopInfoEntity()

    @JvmField
    var cacheData: CacheDataEntity = CacheDataEntity()

    fun getShopInfo(): ShopInfoEntity = shopInfo
    fun getCacheData(): CacheDataEntity = cacheData

    override fun onCreate() {
        super.onCreate()
        appContext = this
        Ext.init(this)
    }
}
