package com.talrolia.common.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The session and first-run flag, kept in the app's shared preferences. [appContext] is set by
 * the Application at start.
 */
lateinit var appContext: Context

private val prefs: SharedPreferences
    get() = appContext.getSharedPreferences("shop", Context.MODE_PRIVATE)

private fun read(key: String) = prefs.getString(key, "") ?: ""
private fun write(key: String, value: String) = prefs.edit().putString(key, value).apply()

var token: String
    get() = read("token")
    set(value) = write("token", value)

var mid: String
    get() = read("mid")
    set(value) = write("mid", value)

var shopId: String
    get() = read("shopId")
    set(value) = write("shopId", value)

var account: String
    get() = read("account")
    set(value) = write("account", value)

fun isFirst(): Boolean = prefs.getBoolean("isFirst", true)

fun setIsFirst(first: Boolean) = prefs.edit().putBoolean("isFirst", first).apply()
