/*
 * Loads the asset albumVideo.json once, parses it with Gson into a VideoBean and keeps it in
 * videoBean, so later readJson calls return that cached object without touching the assets.
 */
package com.fenritec.detail.utils

import android.content.Context
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader

object AlbumVideo {
    val fileName = "albumVideo.json"
    var mTag = "AlbumVideo"
    var videoBean: VideoBean? = null

    fun readJson(context: Context): VideoBean {
        // Only a call that finds videoBean null opens and parses the asset.
        if (videoBean == null) {
            val assetManager = context.assets
            val reader = BufferedReader(InputStreamReader(assetManager.open(fileName)))
            val json = reader.use { it.readText() }
            val data: VideoBean = Gson().fromJson(json, VideoBean::class.java)
            videoBean = data
            return data
        }
        return videoBean as VideoBean
    }
}
