/*
 * One page of characters for a pinyin; page and totalpage tell whether more pages remain.
 */
package com.fenritec.common.api.entry

/**
 * 按拼音查字的一页结果
 */
class QuerypyBean {
    var list: List<ListBean>? = null
    var page: Int = 0
    var totalpage: Int = 0

    class ListBean {
        var zi: String? = null
        var pinyin: String? = null
        var bushou: String? = null
        var bihua: Int = 0
    }
}
