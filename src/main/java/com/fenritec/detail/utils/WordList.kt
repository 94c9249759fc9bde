/*
 * Reads wordlist__forapp.json from the assets once, parses it with Gson into a list of string
 * lists and keeps it in wordList, so later readJson calls return the cached lists.
 */
package com.fenritec.detail.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.InputStreamReader

object WordList {
    val fileName = "wordlist__forapp.json"
    var mTag = "WordList"
    var wordList: List<List<String>>? = null

    fun readJson(context: Context): List<List<String>>? {
        // An empty cached list counts as not loaded, so an empty file is read and parsed again on
        // every call.
        if (wordList == null || wordList?.isEmpty() == true) {
            val assetManager = context.assets
            val reader = BufferedReader(InputStreamReader(assetManager.open(fileName)))
            val json = reader.use { it.readText() }
            // The anonymous TypeToken subclass keeps the full generic type, which Gson needs to
            // build the nested string lists.
            val type = object : TypeToken<List<List<String>>>() {

            }.type
            val data: List<List<String>> = Gson().fromJson(json, type)
            wordList = data
            return data
        }
        return wordList
    }
}
