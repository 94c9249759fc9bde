package com.fenritec.common.adconfig

/**
 * 广告商类型
 */
enum class AdProviderType(val type: String) {
    /**
     * The type string is the lowercase provider key, so code comparing against a stored value must
     * use this string, not the enum name.
     */
    BAIDU ("baidu"),//百度
    GDT ("gdt"),//广点通
    CSJ ("csj");//穿山甲

}
