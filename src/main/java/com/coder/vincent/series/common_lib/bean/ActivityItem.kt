/*
 * Pairs an Activity with its current state, the timestamp of that state, and a list of state
 * callbacks.
 */
package com.coder.vincent.series.common_lib.bean

import android.app.Activity
import com.coder.vincent.series.common_lib.lifecycle.ActivityState
import java.util.LinkedList

data class ActivityItem(
    val activity: Activity,
    var activityState: ActivityState,
    var stateTimestamp: Long,
    val stateChangeCallbacks: LinkedList<(ActivityState) -> Unit> = LinkedList()
) {

    /**
     * Appends at the end, so callbacks keep the order they were added in; duplicates are kept.
     */
    fun addStateChangeCallback(callback: (ActivityState) -> Unit) {
        stateChangeCallbacks.add(callback)
    }

}
