/*
 * Holds the key names for SharedPreferences entries, not the stored values.
 */
package com.fenritec.common.api

/**
 * sp常量
 */
object SpConstant {
    const val isUseFirstTime = "firstUse"
    const val PRE_TIME = "pre_purchase_time"
    const val POST_TIME = "post_purchase_time"
    const val VIDEO_SP = "video_time"
    const val XIANGXING_SP = "xiangxing_time"
    const val QIAOJI_SP = "qiaoji_time"
}
