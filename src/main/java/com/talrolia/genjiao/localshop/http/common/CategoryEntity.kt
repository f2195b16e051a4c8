/*
 * Category record with id, name and icon, all empty strings by default.
 */
package com.talrolia.genjiao.localshop.http.common

import com.talrolia.common.http.DataResult

/**
 * 本地项目分类
 */
class CategoryEntity :DataResult(){
    var id:String =""
    var name:String =""
    var icon:String = ""
}
