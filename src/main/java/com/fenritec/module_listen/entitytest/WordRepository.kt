/*
 * Keeps the words as one newline-joined string under the key words; insert reads the whole list,
 * appends the word and writes the list back, so the order is insertion order and duplicates stay.
 */
package com.fenritec.module_listen.entitytest

import android.app.Application
import android.content.Context

/**
 * 错题本的字词, 按加入的先后存在 SharedPreferences 中
 */
class WordRepository(application: Application) {
    private val preferences = application.getSharedPreferences("wrong_book", Context.MODE_PRIVATE)

    /**
     * Empty pieces are dropped, so an unset key gives an empty list.
     */
    fun getWords(): List<String> =
        preferences.getString("words", "")!!.split("\n").filter { it.isNotEmpty() }

    fun insert(word: String) {
        preferences.edit().putString("words", (getWords() + word).joinToString("\n")).apply()
    }
}
