/*
 * A single-method interface, so a Kotlin lambda can receive state changes.
 */
package com.coder.vincent.series.common_lib.bean

import com.coder.vincent.series.common_lib.lifecycle.ActivityState

fun interface ActivityStateObserver {

    fun onActivityStateChanged(state: ActivityState)

}
