package com.talrolia.genjiao.localshop

import org.junit.Assert.assertTrue
import start.Driver

/** Past the splash, logs in with [phone] and the seed password, as each test of a logged-in job starts. */
fun Driver.logIn(phone: String) {
    waitMs(1500)
    type("etUsername", phone)
    type("etPwd", "123456")
    tap("btnLogin")
}

/** Asserts that the current screen shows each of [texts]. */
fun Driver.has(vararg texts: String) = show().let { s -> texts.forEach { assertTrue(s, s.contains(it)) } }
