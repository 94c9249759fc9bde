/*
 * Holds the server base URLs and resource path prefixes as compile-time constants. Each resource
 * path is built by a string template from either BASE_URL or BASE_ADCONFIG, so changing a base
 * changes every path built on it.
 */
package com.fenritec.common.api

/**
 * 网络常量
 */
object ApiConstant {
    /**
     * 调试地址
     */
    const val TEST_ADDRESS = ""

    /**
     * 测试地址
     */
    const val TEST_BASE_URL = "https://api.qreader-site.example"

    /**
     * 子词连打 登录与支付地址
     */
    const val ZIDIAN_LOGIN_AND_PAY_URL = "https://read.reader-site.example"
    const val ZIDIAN_LOGIN_AND_PAY_TEST_URL = "https://test.reader-site.example"

    /**
     * 运营地址
     */
    const val BASE_URL = "https://api.reader-site.example"
    /**
     * Ends with an empty query parameter, so callers append the word straight after it.
     */
    const val GIF_URL = "${BASE_URL}/api/v2/gif?word="
    /**
     * 广告地址
     */
    const val BASE_ADCONFIG_TEST = "https://read.reader-site.example"
    const val BASE_ADCONFIG = "https://read.reader-site.example"


    const val VIDEO_res = "${BASE_URL}/res/video/"  // 视频

    /**
     * Built on BASE_ADCONFIG rather than BASE_URL, like the other paths built on it.
     */
    const val Xing_Sheng_zi_res = "${BASE_ADCONFIG}/res/xingshengzi/"
    const val XIANG_XING_res = "${BASE_URL}/res/xiangxing/"  // 图片

    const val XueWenyanWen_res = "${BASE_ADCONFIG}/res/xuewenyanwen/"
    const val VIDEO_Zitiyanbian = "${BASE_ADCONFIG}/res/reader/zitiyanbian/"

    const val CANG_JIE_YE_VIDEO_res = "${BASE_ADCONFIG}/res/canjiye/canjienew/"

    /**
     * Directory prefix for downloadable videos; callers add the file name.
     */
    const val DOWNLOAD_VIDEO = "${BASE_ADCONFIG}/res/iteracy/shiziNozip/"

}
