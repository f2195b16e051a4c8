// Stand-in for the pet shop's backend (no part of the app): money. The balance lives in the shop row
// (balance, chargedBalance, as shopInfo shows it); the ledger, bank cards and the bank list are tables.
package shopserver

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.time.LocalDateTime

private val CARD_NUM = Regex("^\\d{12,19}$")

private fun money(s: String): BigDecimal = s.toBigDecimalOrNull() ?: BigDecimal.ZERO

/** The shop's bank cards, newest first. */
private fun Call.cards(): List<JsonObject> = shopRows("bankCards", "id")
private fun Call.card(id: String): JsonObject? = cards().firstOrNull { it.s("id") == id }

internal fun moneyGroup(): Map<String, Route> = mapOf(
    "/common/bankInfo" to open { ok(store.rows("banks")) },
    // The newest card is the one withdrawals go to.
    "/finance/balance" to authed {
        val card = cards().firstOrNull()
        ok(jsonOf("balance" to shop.s("balance"), "chargedBalance" to shop.s("chargedBalance"),
            "bankCardBindingStatus" to if (card == null) 0 else 1, "card" to card))
    },
    "/finance/balanceDetailed" to authed { ok(page(shopRows("ledger", "opdate"))) },
    // One row a month of the ledger: its net amount and how many entries it had.
    "/finance/monthlyBill" to authed {
        ok(page(shopRows("ledger", "opdate").groupBy { it.s("opdate").take(7) }.map { (month, rows) ->
            jsonOf("id" to month.replace("-", ""), "opdate" to month.replace("-", "年") + "月",
                "amount" to rows.fold(BigDecimal.ZERO) { sum, r -> sum + money(r.s("amount")) }.toPlainString(),
                "title" to "${rows.size}笔")
        }))
    },
    "/finance/bankCardList" to authed { ok(page(cards())) },
    "/finance/removeBackCard" to authed {
        val card = card(str("cardId")) ?: return@authed err("银行卡不存在")
        store.table("bankCards").remove(card)
        ok("", "解除绑定成功")
    },
    // cardId "0" (or none) binds a new card; another id edits that card.
    "/finance/bindingBankCard" to authed {
        val cardId = str("cardId")
        val old = card(cardId)
        val bank = store.find("banks", "id", str("bankId"))
        when {
            old == null && cardId !in listOf("", "0") -> return@authed err("银行卡不存在")
            bank == null -> return@authed err("请选择账号类型")
            str("realname").isBlank() -> return@authed err("真实姓名不能为空")
            !CARD_NUM.matches(str("card")) -> return@authed err("请输入正确的银行卡号")
            !PHONE.matches(str("phone")) -> return@authed err("请输入有效手机号")
            !store.takeCode(str("phone"), str("authCode").trim()) -> return@authed err("验证码错误")
        }
        val row = old ?: jsonOf("id" to store.nextId("bankCards", "id", 7001), "shopId" to me.s("shopId"))
            .also { store.table("bankCards").add(it) }
        for (k in listOf("card", "openBank", "realname", "phone", "bankId", "bankIcon", "bankBackBolor"))
            row.addProperty(k, str(k).trim())
        row.addProperty("bank", bank!!.s("name"))
        row.addProperty("authStatus", 1)
        ok("", "绑定成功")
    },
    // Lowers the shop's balance and writes the ledger row.
    "/finance/withdrawal" to authed {
        val amount = money(str("money"))
        val balance = money(shop.s("balance"))
        val card = card(str("bankId")) ?: return@authed err("请先绑定提现银行卡")
        when {
            amount.signum() <= 0 -> return@authed err("请输入提现金额")
            amount.stripTrailingZeros().scale() > 2 -> return@authed err("提现金额最多两位小数")
            amount > balance -> return@authed err("提现金额不能大于余额")
        }
        shop.addProperty("balance", (balance - amount).setScale(2).toPlainString())
        val now = LocalDateTime.now().format(TIME)
        store.table("ledger").add(jsonOf("id" to store.nextId("ledger", "id", 8001), "shopId" to me.s("shopId"),
            "name" to "提现到${card.s("bank")}（尾号 ${card.s("card").takeLast(4)}）", "opdate" to now,
            "amount" to "-" + amount.setScale(2).toPlainString(), "flag" to 2))
        ok("", "提现申请已提交")
    },
)
