package com.fenritec.common.api.entry

/**
 * 字词详情接口的返回: status 为 0 表示成功, msg 为说明, 查不到时 result 为 null
 */
class JiSuResult<T> {
    var status: Int = 0
    var msg: String? = null
    /**
     * Check status before reading result.
     */
    var result: T? = null
}
