package com.fenritec.common.utils

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair

/**
 * 打开搜索页, 搜索框作为共享元素过渡
 */
fun startSearchActivityWithOptions(activity: Activity, pair: Pair<View, String>) {
    val intent = Intent()
    intent.action = "com.fenritec.search.activities.SearchActivity"
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    val compat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pair)
    activity.startActivity(intent, compat.toBundle())
}
