// Stand-in for the shop's backend (no part of the app): member cards. A member shows a card's code
// (cardId;shopId) and the shop scans it; consuming marks the card used, once.
package shopserver

import java.time.LocalDateTime

internal fun cardGroup(): Map<String, Route> = mapOf(
    "/member/consumeCard" to authed {
        val card = store.find("memberCards", "cardId", str("cardid").trim()) ?: return@authed err("会员卡不存在")
        when {
            card.s("shopId") != me.s("shopId") || str("storeid") != me.s("shopId") -> return@authed err("该服务卡不是本店铺的")
            card.i("status") == 1 -> return@authed err("该卡已于${card.s("useTime")}使用")
        }
        card.addProperty("status", 1)
        card.addProperty("useTime", LocalDateTime.now().format(TIME))
        ok(card.s("cardId"), "销卡成功")
    },
)
