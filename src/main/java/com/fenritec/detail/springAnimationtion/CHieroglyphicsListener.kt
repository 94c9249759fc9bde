/*
 * Spring listener that scales a view between 1.0 and 1.18 as the spring moves between 0 and 1.
 */
package com.fenritec.detail.springAnimationtion

import android.view.View
import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringUtil

class CHieroglyphicsListener(val mImageView: View)
    : SimpleSpringListener() {

    override fun onSpringUpdate(spring: Spring) {
        // The mapping is linear, so a spring value of 0.5 gives 1.09 and overshoot beyond 0..1
        // scales past those bounds.
        val mapToRange = SpringUtil.mapValueFromRangeToRange(
                spring.currentValue, 0.0, 1.0,
                1.0, 1.18)
        mImageView.scaleX = mapToRange.toFloat()
        mImageView.scaleY = mapToRange.toFloat()
        mImageView.requestLayout()
        mImageView.invalidate()
    }

}
