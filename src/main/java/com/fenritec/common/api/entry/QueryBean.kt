package com.fenritec.common.api.entry

/**
 * 按字查询的结果: xiangjie 为详解, 一行一项 (字, 拼音, 【词性】, 〗释义, 词语, 拼音, 〗释义...)
 */
class QueryBean {
    var zi: String? = null
    var pinyin: String? = null
    var bushou: String? = null
    /**
     * Stays 0 when the response has no stroke count.
     */
    var bihua: Int = 0
    var xiangjie: List<String>? = null
}
