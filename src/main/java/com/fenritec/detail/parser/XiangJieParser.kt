/*
 * Turns a flat list of text tokens for a character or word into XiangJieBean entries, one per
 * pinyin reading. parse walks the tokens once, keeping a current entry and a current sense. A
 * pinyin token starts a new entry, bracketed tokens set part of speech or description, a token
 * containing 〗 starts a new sense and any other token is added to that sense's examples. The
 * helpers look up to two tokens back or ahead, so a token's role depends on its neighbours.
 */
package com.fenritec.detail.parser

//解析某个字或者词的解释
object XiangJieParser {

    /**
     * Tone-marked vowels and ü; a token containing any of them is a pinyin candidate.
     */
    private val zifu = arrayOf(
        "ā",
        "á",
        "ǎ",
        "à",

        "ō",
        "ó",
        "ǒ",
        "ò",

        "ē",
        "é",
        "ě",
        "è",

        "ī",
        "í",
        "ǐ",
        "ì",

        "ū",
        "ú",
        "ǔ",
        "ù",

        "ǖ",
        "ǘ",
        "ǚ",
        "ǜ",

        "ü"
    )

    fun parse(list: List<String>?): List<XiangJieBean> {
        val beans = mutableListOf<XiangJieBean>()
        // Null or empty input yields an empty list.
        if (list.isNullOrEmpty()) {
            return beans
        }
        var bean: XiangJieBean? = null
        var shiyiLijuBean: ShiyiLijuBean? = null
        val size = list?.size
        // An empty token, or one that shouldBreak marks as the headword before a reading, closes
        // the open sense and is not classified further; the headword is read back later from the
        // pinyin token's position.
        list?.forEachIndexed { index, value ->
            if (value.isEmpty() || shouldBreak(index, list)) {
                if (shiyiLijuBean != null) {
                    bean?.shiyiLijuBeans?.add(shiyiLijuBean!!)
                    shiyiLijuBean = null
                }
            } else {
                if (isPinyin(value)) {//拼音开头，则判断上上个是否是字
                    bean?.let { beans.add(it) }
                    bean = XiangJieBean()
                    bean?.pinyin = value
                    // For tokens a, b, pinyin with a one character long, a becomes the headword
                    // and b the traditional form; otherwise only the token just before the pinyin
                    // is used, if one exists.
                    if (pre2IsZi(index, list)) {
                        bean?.ziOrci = list[index - 2]
                        bean?.fanti = list[index - 1]
                    } else if (isExist(index - 1, list)) {
                        bean?.ziOrci = list[index - 1]
                    }
                } else if (isCiXing(value)) {//词性
                    bean?.let {
                        // Strips the brackets, so 【形】 gives 形.
                        val ciXing = value.substring(1, value.length - 1)
                        it.ciXing = ciXing
                    }
                } else if (isDescription(value)) {
                    bean?.let { it.ciDescription = value }
                } else if (isShiyi(value)) {
                    // A new definition first closes the previous sense into the current entry.
                    if (shiyiLijuBean != null) {
                        bean?.shiyiLijuBeans?.add(shiyiLijuBean!!)
                    }
                    shiyiLijuBean = ShiyiLijuBean()
                    shiyiLijuBean?.let { it.shiyi += value;it.shiyi += "\n" }
                } else {
                    // Each example line gets a trailing newline; with no open sense it is
                    // discarded.
                    shiyiLijuBean?.let { it.liju += value;it.liju += "\n" }
                }
            }
            // No later pinyin token will push the last entry, so the open sense and entry are
            // flushed here.
            if (index == size?.minus(1)) {
                if (shiyiLijuBean != null) {
                    bean?.shiyiLijuBeans?.add(shiyiLijuBean!!)
                }
                bean?.let { beans.add(it) }
            }
        }
        return beans
    }

    private fun isPinyin(str: String): Boolean {
        return if (containsZiFu(str)) {
            // Tone marks alone are not enough: tokens with 见 or ( count as non-pinyin.
            !str.contains("见") && !str.contains("(")
        } else {
            false
        }
    }

    private fun containsZiFu(str: String): Boolean {
        zifu.forEach {
            if (str.contains(it)) {
                return true
            }
        }
        return false
    }

    private fun isCiXing(str: String): Boolean {
        return str.startsWith("【") && str.endsWith("】")
    }

    private fun isDescription(str: String): Boolean {
        return str.startsWith("(") && str.endsWith(")")
    }

    private fun isShiyi(str: String): Boolean {
        return str.contains("〗")
    }

    private fun shouldBreak(index: Int, list: List<String?>): Boolean {
        val next2IsPinyin = next2IsPinyin(index, list)
        return if (next2IsPinyin) {//判断下2个是否是拼音，如果是拼音，则判断该字符串是否是一个字，如果是则需要跳出
            val size = list[index]?.length
            size == 1
        } else {//判断下1个是否是拼音
            // Otherwise the token directly before a pinyin token is the headword.
            isExist(index + 1, list) && isPinyin(list[index + 1]!!)
        }
    }

    private fun pre2IsZi(index: Int, list: List<String?>): Boolean {
        //判断前第二个是否存在
        val isExist = isExist(index - 2, list)
        if (!isExist) {
            return false
        }
        //判断前第二个字符串长度是否是1
        val size = list[index - 2]?.length
        return size == 1
    }

    private fun next2IsPinyin(index: Int, list: List<String?>): Boolean {
        //判断后第二个是否存在
        val isExist = isExist(index + 2, list)
        return if (!isExist) {
            false
        } else {
            //判断后第二个字符串是否是拼音
            isPinyin(list[index + 2]!!)
        }
    }


    private fun isExist(index: Int, list: List<Any?>): Boolean {
        return index >= 0 && index < list.size
    }
}
