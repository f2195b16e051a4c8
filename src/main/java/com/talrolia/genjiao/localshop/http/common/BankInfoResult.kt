/*
 * Response holding a nullable list of BankInfoModel entries in data.
 */
package com.talrolia.genjiao.localshop.http.common

import com.talrolia.common.http.DataResult

class BankInfoResult :DataResult(){
    var data : List<BankInfoModel>? = null
}
