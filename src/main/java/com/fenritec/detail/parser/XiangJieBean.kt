/*
 * Holds one parsed entry for a character or word under a single pinyin reading, with its headword,
 * optional traditional form, description, part of speech and senses.
 */
package com.fenritec.detail.parser

import java.io.Serializable

/**
 * 一个字或者词，含有多次释义的拼音
 */
class XiangJieBean : Serializable {
    var ziOrci: String? = null//字或词

    var ciDescription: String? = null//词补充

    var pinyin: String? = null//拼音

    var ciXing: String? = null//词性

    var fanti: String? = null//繁体

    /**
     * Senses in the order the parser closes them.
     */
    var shiyiLijuBeans: MutableList<ShiyiLijuBean> = mutableListOf()  //释义例句


    override fun toString(): String {
        return "XiangJieBean(ziOrci=$ziOrci, ciDescription=$ciDescription, pinyin=$pinyin, ciXing=$ciXing, fanti=$fanti, shiyiLijuBeans=$shiyiLijuBeans)"
    }
}
