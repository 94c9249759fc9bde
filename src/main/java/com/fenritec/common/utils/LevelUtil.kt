/*
 * Each check compares the count with a fixed minimum: a count of 5 passes levels up to 5 (minimum
 * 3) but fails level 6 (minimum 6).
 */
package com.fenritec.common.utils

/**
 * 称号等级对生僻字数的要求: 第N级至少要查过的生僻字个数
 */
object LevelUtil {
    fun isLevel2(unCommonCount: Int) = unCommonCount >= 0
    fun isLevel3(unCommonCount: Int) = unCommonCount >= 0
    fun isLevel4(unCommonCount: Int) = unCommonCount >= 1
    fun isLevel5(unCommonCount: Int) = unCommonCount >= 3
    fun isLevel6(unCommonCount: Int) = unCommonCount >= 6
    fun isLevel7(unCommonCount: Int) = unCommonCount >= 15
    fun isLevel8(unCommonCount: Int) = unCommonCount >= 25
    fun isLevel9(unCommonCount: Int) = unCommonCount >= 40
    fun isLevel10(unCommonCount: Int) = unCommonCount >= 70
}
