/*
 * Base class that gives subclasses an info log tagged with their runtime class name.
 */
package com.fenritec.detail.springAnimationtion

import android.util.Log

open class CAnimationObserver {
    protected val TAG by lazy { this::class.simpleName }

    protected fun LOG(message: String) {
        Log.i(TAG, message)
    }
}
