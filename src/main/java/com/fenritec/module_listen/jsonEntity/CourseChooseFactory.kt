/*
 * Holds the checked lesson titles in one shared list and reads grades and their units through
 * ReadWord.
 */
package com.fenritec.module_listen.jsonEntity

/**
 * 听写选课的数据: 课本的年级, 年级的单元与课文, 以及勾选的课文
 */
object CourseChooseFactory {
    var listenCorseRecord: MutableList<String> = arrayListOf()

    /**
     * Grade names are the book names in the version named by ReadWord.bookVersionName.
     */
    fun getGradeList(): List<String> =
        ReadWord.getBookVersionData(ReadWord.bookVersionName).map { it.bookname!! }

    fun makeGenreCourses(grade: String): List<GUnitList> = ReadWord.getGradeBook(grade)

    /**
     * 换一个新列表, 已经交给听写页的课文名单不受影响
     */
    fun reMoveAllListenRecord() {
        listenCorseRecord = arrayListOf()
    }
}
