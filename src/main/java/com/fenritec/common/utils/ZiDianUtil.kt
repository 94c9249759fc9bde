/*
 * Keeps parsed entries of 2 or 3 characters, separated by spaces: 字, 汉字, 字典学 and 字母表格 give "汉字
 * 字典学".
 */
package com.fenritec.common.utils

import com.fenritec.common.api.entry.QueryBean
import com.fenritec.detail.parser.XiangJieParser

/**
 * 组词: 详解中的两到三字词, 与详情页的组词页相同
 */
object ZiDianUtil {
    fun getWordGroup(bean: QueryBean) = XiangJieParser.parse(bean.xiangjie)
        .mapNotNull { it.ziOrci }.filter { it.length in 2..3 }.joinToString(" ")
}
