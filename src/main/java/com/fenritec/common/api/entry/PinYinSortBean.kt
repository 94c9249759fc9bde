/*
 * Groups the characters of one syllable by reading; ListBean is Serializable, so a single
 * character can travel in an Intent or Bundle extra.
 */
package com.fenritec.common.api.entry

/**
 * 一个音节的字, 按读音 (声调) 分组
 */
class PinYinSortBean {
    var sortlist: MutableList<SortlistBean>? = null

    class SortlistBean {
        var duyin: String = ""
        var list: List<ListBean>? = null

        class ListBean : java.io.Serializable {
            var zi: String? = null
            var pinyin: String? = null
            var zuci: String? = null
            var isCommon: Boolean = false
        }
    }
}
