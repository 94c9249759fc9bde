/*
 * Exposes a TextView's text size as an animatable Float in pixels. get returns textSize and set
 * applies values with COMPLEX_UNIT_PX, so reading and writing use the same unit and a value goes
 * back unchanged.
 */
package com.fenritec.detail

import android.util.Property
import android.util.TypedValue
import android.widget.TextView

class TextSizeProperty : Property<TextView, Float>(Float::class.java, "textSize") {
    override fun set(`object`: TextView, value: Float?) {
        `object`.setTextSize(TypedValue.COMPLEX_UNIT_PX, value!!)
    }

    override fun get(`object`: TextView): Float {
        return `object`.textSize
    }
}
