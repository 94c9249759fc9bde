/*
 * Opens the search screen by action name, so some activity's intent filter must have that action
 * and the default category; otherwise startActivity throws ActivityNotFoundException.
 */
package com.fenritec.common.utils

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair

/**
 * 通过隐式Intent打开搜索页, pair中的view以其名称作为共享元素过渡
 */
fun startSearchActivityWithOptions(activity: Activity, pair: Pair<View, String>) {
    val intent = Intent("com.fenritec.search.SearchActivity")
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    val compat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pair)
    activity.startActivity(intent, compat.toBundle())
}
