package com.fenritec.module_listen.utils

/**
 * Holds fixed string keys, so every place that stores or reads a value under a key uses the same
 * text.
 */
object ClistenConstant{
    val courseGrade = "FragmentArguCourseGrade"
    val courseName = "FragmentArguCourseName"
    val insertWord = "FragmentArguInsertWord"
    val insertWordInvalid = "FragmentArguInsertWordInvalid"
    val cheatNumber="CheatNumberOfCheck"
    val listenTotalNumber : String = "ListenTotalNumber"
}
