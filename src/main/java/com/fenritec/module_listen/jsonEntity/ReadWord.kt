/*
 * Reads an encoded JSON asset, decodes it with DesCryFile, parses it into a shared GCourseWord,
 * then narrows that tree down by book and lesson. readJson must run first, because
 * getBookVersionData dereferences data with !! and throws while it is null. getGradeBook stores
 * the chosen grade in bookGradeName, and getCourseData reuses that grade, so a grade must be
 * picked before a lesson.
 */
package com.fenritec.module_listen.jsonEntity

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.fenritec.component.utils.DesCryFile
import java.io.BufferedReader
import java.io.InputStreamReader

object ReadWord {
    val TAG: String by lazy {
        ReadWord::class.java.simpleName
    }

    var data: GCourseWord? = null

    var bookVersionName: String = ""
    var bookGradeName: String = ""
    var unitName: String = ""


    fun LOG(message: String) {
        Log.i(TAG, message)
    }

    fun readJson(context: Context, fileName: String): GCourseWord {
        bookVersionName = fileName
        val input = context.assets.open(fileName)
        val reader = BufferedReader(InputStreamReader(input))
        val result = DesCryFile().decode(reader.use { it.readText() })

        data = Gson().fromJson<GCourseWord>(result, GCourseWord::class.java)
        return data!!
    }

    fun getBookVersionData(bookVersion: String): List<GDataList> {
        bookVersionName = bookVersion
        return data?.datalist!!
    }

    fun getGradeBook(grade: String): List<GUnitList> {
        bookGradeName = grade
        getBookVersionData(this.bookVersionName).forEach {
            if (it.bookname == grade) {
                // The first book whose name matches wins; if that book has no units, the result is
                // an empty list.
                return it.unitlist ?: listOf()
            }
        }
        return listOf()
    }

    fun getCourseData(course: String): List<GroupWords> {
        val units = getGradeBook(bookGradeName)
        var output: List<GroupWords> = mutableListOf()
        units?.forEach { u ->
            u.textlist!!.forEach { l ->
                if (l.title == course) {
                    // Each match overwrites the previous one, so the last lesson with this title
                    // wins; with no match the result is empty.
                    output = l.groupWords!!
                }
            }

        }

        return output
    }


}
