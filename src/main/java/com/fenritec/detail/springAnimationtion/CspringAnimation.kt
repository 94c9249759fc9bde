/*
 * Drives a press-to-enlarge effect: touching the view pulls a rebound spring toward 1, and
 * releasing or cancelling pulls it back to 0, while CHieroglyphicsListener turns the spring value
 * into scale. Call initZitiyanbianView before onResume so that a listener exists to register, and
 * pair onResume with onPause.
 */
package com.fenritec.detail.springAnimationtion

import android.view.MotionEvent
import android.view.View
import com.facebook.rebound.BaseSpringSystem
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringSystem

class CspringAnimation : CAnimationObserver() {

    private val mSpringSystem: BaseSpringSystem = SpringSystem.create()
    private var mScaleSpring: Spring? = null
    private var mSpringListener: CHieroglyphicsListener?=null
    private var mImageView: View?=null

    init {
        mScaleSpring = mSpringSystem.createSpring()
    }

    fun initZitiyanbianView(zitiyanbianView: View) {
        mImageView = zitiyanbianView

        zitiyanbianView.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    mScaleSpring?.apply { this.endValue = 1.0 }
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    mScaleSpring?.apply { this.endValue = 0.0 }
                }
            }
            // Consuming every event keeps the later ACTION_UP coming to this listener.
            true
        }

        mSpringListener = CHieroglyphicsListener(zitiyanbianView)

    }

    fun onResume() {
        mScaleSpring!!.addListener(mSpringListener)
    }

    fun onPause() {
        mScaleSpring!!.removeListener(mSpringListener)
    }

}
