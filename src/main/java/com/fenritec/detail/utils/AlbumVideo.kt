package com.fenritec.detail.utils

import android.content.Context
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader

object AlbumVideo {
    val fileName = "albumVideo.json"
    var mTag = "AlbumVideo"
    var wordList: VideoBean? = null

    fun readJson(context: Context): VideoBean {
        // Parses the asset once and caches it for the life of the process. Unsynchronized, so two
        // threads arriving first may both parse it.
        if (wordList == null) {
            val assetManager = context.assets
            val bf = BufferedReader(InputStreamReader(assetManager.open(fileName)))
            val line = bf.use { it.readText() }
            val data: VideoBean = Gson().fromJson(line, VideoBean::class.java)
            wordList = data
            return data
        }
        return wordList as VideoBean
    }
}
