/*
 * One page of characters for a radical; page and totalpage tell whether more pages remain.
 */
package com.fenritec.common.api.entry

/**
 * 按部首查字的一页结果
 */
class QuerybsBean {
    var list: List<ListBean>? = null
    var page: Int = 0
    var totalpage: Int = 0

    class ListBean {
        var zi: String? = null
        var pinyin: String? = null
        var zuci: String? = null
        var isCommon: Boolean = false
    }
}
