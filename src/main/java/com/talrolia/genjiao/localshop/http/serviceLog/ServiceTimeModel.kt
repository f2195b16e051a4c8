/*
 * Pairs a serviceTime string with a mutable list of ServiceLogModel entries.
 */
package com.talrolia.genjiao.localshop.http.serviceLog

class ServiceTimeModel {
    var serviceTime = ""
    var datas = arrayListOf<ServiceLogModel>()
}
