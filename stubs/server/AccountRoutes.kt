// Stand-in for the pet shop's backend (no part of the app): the account's own settings — the bound
// phone (checked against the SMS code sent to the new number), feedback and the message-push flags.
package shopserver

import java.time.LocalDateTime

internal fun accountSettingsGroup(): Map<String, Route> = mapOf(
    "/account/bindingPhone" to authed {
        val phone = str("phone").trim()
        when {
            !PHONE.matches(phone) -> return@authed err("请输入有效手机号")
            store.find("accounts", "phone", phone) != null -> return@authed err("该手机号已被绑定")
            !store.takeCode(phone, str("authCode").trim()) -> return@authed err("验证码错误")
        }
        me.addProperty("phone", phone)
        ok("", "绑定成功")
    },
    "/manage/feedback" to authed {
        if (str("content").isBlank()) return@authed err("请输入要反馈的内容")
        store.table("feedbacks").add(jsonOf("id" to store.nextId("feedbacks", "id"), "shopId" to me.s("shopId"),
            "mid" to me.s("mid"), "content" to str("content"), "lables" to str("lables"),
            "time" to LocalDateTime.now().format(TIME)))
        ok("", "提交成功")
    },
    "/manage/msgPush" to authed {
        for (flag in listOf("newOrderFlag", "orderCancleFlag", "commentFlag")) shop.addProperty(flag, int(flag))
        ok("", "设置成功")
    },
)
