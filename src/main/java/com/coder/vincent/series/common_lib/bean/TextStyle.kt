package com.coder.vincent.series.common_lib.bean

import android.widget.TextView

/**
 * 文字样式
 *
 * @property color 颜色
 * @property size 字号
 * @property bold 是否加粗
 */
data class TextStyle(
    private val color: Int,
    private val size: Float,
    private val bold: Boolean = false
) {

    fun applyToView(view: TextView) {
        view.setTextColor(color)
        // This setter reads the size in scaled pixels (sp).
        view.textSize = size
        // Thickens strokes through the paint without swapping the typeface.
        view.paint.isFakeBoldText = bold
    }

}
