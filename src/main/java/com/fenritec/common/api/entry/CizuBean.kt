package com.fenritec.common.api.entry

/**
 * 词语/成语页: 逐字的字与拼音, 释义, 英文, 出处, 近义词和反义词 (空格分隔), 例句 (换行分隔)
 */
class CizuBean {
    var nameList: List<NameListBean>? = null
    var content: String? = null
    var english: String? = null
    var comefrom: String? = null
    var jin: String? = null
    var fan: String? = null
    var example: String? = null

    /**
     * One entry per character of the word, in order.
     */
    class NameListBean(var py: String?, var zi: String?)
}
