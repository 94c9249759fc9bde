/*
 * Exposes a TextView's text color as an animatable Int property. ObjectAnimator writes
 * interpolated colors through setTextColor and reads the current value from currentTextColor.
 */
package com.fenritec.detail

import android.util.Property
import android.widget.TextView

class TextColorProperty : Property<TextView, Int>(Int::class.java, "textColor") {
    override fun set(`object`: TextView, value: Int?) {
        `object`.setTextColor(value!!)
    }

    override fun get(`object`: TextView): Int {
        return `object`.currentTextColor
    }
}
