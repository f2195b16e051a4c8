package com.talrolia.common.dailog.model

/** One choice of an ItemDialog. */
class ItemData(var id: String, var name: String)
