// Small replacement for the Anko library, written for this project: dip conversion and textColor only.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.widget.TextView

/** Converts dp to whole pixels for this context's screen density. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()

fun View.dip(value: Int): Int = context.dip(value)

fun View.dip(value: Float): Int = context.dip(value)

/**
 * Anko's getter throws; this one returns currentTextColor.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
