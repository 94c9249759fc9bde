package com.coder.vincent.series.common_lib.bean

/**
 * 图标位置
 *
 */
enum class IconPosition {
    /**
     * 左侧
     */
    LEFT,
    /**
     * 右侧
     */
    RIGHT
}
