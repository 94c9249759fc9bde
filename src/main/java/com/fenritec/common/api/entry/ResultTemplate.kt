package com.fenritec.common.api.entry

/**
 * 配置接口的返回: code 为 0 表示成功
 */
class ResultTemplate<T> {
    /**
     * Check for 0 before reading data.
     */
    var code: Int = 0
    var msg: String? = null
    var data: T? = null
}
