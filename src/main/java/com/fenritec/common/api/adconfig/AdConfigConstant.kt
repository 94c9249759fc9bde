package com.fenritec.common.api.adconfig

/**
 * 广告常量
 */
object AdConfigConstant {

    val appid = "zidian" //应用id
    val bShowAd = true // 是否展示广告

    val gdtKaiping = "YOUR_GDT_SPLASH_ID" // GDT 开屏广告
    val gdtNative = "YOUR_GDT_NATIVE_ID" // GDT 插屏广告
    val gdtREWARD = "YOUR_GDT_REWARD_ID" // gdt 激励视频ID

    val toutiaoKaiping = "YOUR_CSJ_SPLASH_ID" // CSJ 开屏广告
    val toutiaoNative = "YOUR_CSJ_NATIVE_ID" // CSJ 插屏广告
    val toutiaoREWARD = "YOUR_CSJ_REWARD_ID"  // csj 激励视频ID

    /**
     * Pairs are separated by ":" and each key is split from its value by "-", e.g. gdtSpR-1 and
     * csjSpR-0 match the default ratios in AdconfigRecord.
     */
    var otherEx = "gdtAppid-YOUR_GDT_APP_ID:csjAppid-YOUR_CSJ_APP_ID:gdtSpR-1:csjSpR-0"

}
