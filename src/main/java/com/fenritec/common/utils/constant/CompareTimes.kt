/*
 * Parses a timestamp written in the year.month.day hour:minute:second pattern and reports whether
 * the current moment is already later than it.
 */
package com.fenritec.common.utils.constant

import java.text.SimpleDateFormat
import java.util.Calendar

object CompareTimes {
    fun compareTimeWithNow(fixDateString: String): Boolean {
        val sdf = SimpleDateFormat("yyyy.MM.dd HH:mm:ss")
        val before = sdf.parse(fixDateString)
        val now = Calendar.getInstance().time
        return now.after(before)
    }
}
