package com.talrolia.genjiao.localshop

import start.Driver

/** Past the splash, logs in with [phone] and the seed password, as each test of a logged-in job starts. */
fun Driver.logIn(phone: String) {
    waitMs(1500)
    type("etUsername", phone)
    type("etPwd", "123456")
    tap("btnLogin")
}
