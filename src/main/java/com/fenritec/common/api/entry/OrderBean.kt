/*
 * Holds the fields of a WeChat payment order for Gson; each field stays null when its key is
 * missing.
 */
package com.fenritec.common.api.entry

import com.google.gson.annotations.SerializedName

/**
 * 一个微信订单需要的参数
 */
class OrderBean {
    var appid: String? = null
    var prepayid: String? = null
    var partnerid: String? = null
    /**
     * Maps to the JSON key "package", which is a reserved word in Kotlin.
     */
    @SerializedName("package")
    var packageX: String? = null
    var sign: String? = null
    var noncestr: String? = null
    var timestamp: String? = null
    var orderid: String? = null
}
