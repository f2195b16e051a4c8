// Stand-in for the shop's backend (no part of the app): the dashboard's calls, the shop's open/rest
// switch and the poster the shop is shared with.
package shopserver

internal fun dashboardGroup(): Map<String, Route> = mapOf(
    // flag 1 opens the shop (营业中, 1), 0 rests it (休息中, 2); a shop taken down (3) stays down.
    "/manage/mofindShopStatus" to authed {
        if (shop.i("shopStatus") == 3) return@authed err("店铺已违规下架，不能修改营业状态")
        shop.addProperty("shopStatus", if (int("flag") == 1) 1 else 2)
        ok("", "修改成功")
    },
    // The shop's share poster: its icon, as a file this server serves.
    "/common/createLocalShareImg" to authed {
        val icon = shop.s("icon")
        if (icon.isEmpty()) err("店铺暂无分享图片") else ok(icon)
    },
)
