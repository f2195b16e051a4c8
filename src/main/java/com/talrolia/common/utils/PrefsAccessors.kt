@file:JvmName("PrefsAccessors")

package com.talrolia.common.utils

/** The get/set call forms of the session values in Prefs.kt. */
fun getToken(): String = token
fun setToken(value: String) { token = value }
fun setMid(value: String) { mid = value }
fun setShopId(value: String) { shopId = value }
fun getAccount(): String = account
fun setAccount(value: String) { account = value }

/** A mainland mobile number: 11 digits starting with 1. */
fun checkPhoneNum(phone: String): Boolean = Regex("^1\\d{10}$").matches(phone)

@JvmName("checkPhoneNumOf")
fun String.checkPhoneNum(): Boolean = checkPhoneNum(this)
