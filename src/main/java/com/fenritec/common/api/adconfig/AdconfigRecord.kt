/*
 * Saves server-supplied ad settings into a preference store named by TAG, and reads them back as
 * one map. The map is cached in record on the first getAdconfig call, so later setAdconfig writes
 * in the same process are not seen until record is reset to null. If the store is empty and
 * bShowAd is true, getAdconfig builds a fallback map from AdConfigConstant; this map is cached but
 * never written to the store.
 */
package com.fenritec.common.api.adconfig

import android.content.Context
import android.util.Log
import com.fenritec.common.utils.SPUtils

/**
 * 广告
 */
object AdconfigRecord {
    private var TAG = "AdconfigRecord"
    /**
     * Null until the first getAdconfig call; setting it back to null makes the next call read the
     * store again.
     */
    var record: Map<String, *>? = null
    var gdtRatio: Int = 1 // 广点通在有效记录中的比例
    var csjRatio: Int = 0 // 穿山甲在有效记录中的比例

    /**
     * 将服务端的获取的广告设置表的记录存储到本地
     */
    fun setAdconfig(
        id: Int,
        appid: String,
        platform: String,

        gdtKaiping: String,
        gdtNative: String,
        gdtNativeforex: String,

        toutiaoKaiping: String,
        toutiaoNative: String,
        toutiaoNativeex: String,

        aliKaiping: String,
        aliKaipingnative: String,
        aliKaipingnativeex: String,

        baiduKaiping: String,
        baiduKaipingnative: String,
        baiduKaipingnativeex: String,

        otherEx: String
    ) {
        // Each value is saved under its parameter name as the key, and getAdconfig's map uses
        // these same keys.
        SPUtils.getInstance(TAG).put("id", id)
        SPUtils.getInstance(TAG).put("appid", appid)
        SPUtils.getInstance(TAG).put("platform", platform)

        SPUtils.getInstance(TAG).put("gdtKaiping", gdtKaiping)
        SPUtils.getInstance(TAG).put("gdtNative", gdtNative)
        SPUtils.getInstance(TAG).put("gdtNativeforex", gdtNativeforex)

        SPUtils.getInstance(TAG).put("toutiaoKaiping", toutiaoKaiping)
        SPUtils.getInstance(TAG).put("toutiaoNative", toutiaoNative)
        SPUtils.getInstance(TAG).put("toutiaoNativeex", toutiaoNativeex)

        SPUtils.getInstance(TAG).put("aliKaiping", aliKaiping)
        SPUtils.getInstance(TAG).put("aliKaipingnative", aliKaipingnative)
        SPUtils.getInstance(TAG).put("aliKaipingnativeex", aliKaipingnativeex)

        SPUtils.getInstance(TAG).put("baiduKaiping", baiduKaiping)
        SPUtils.getInstance(TAG).put("baiduKaipingnative", baiduKaipingnative)
        SPUtils.getInstance(TAG).put("baiduKaipingnativeex", baiduKaipingnativeex)

        SPUtils.getInstance(TAG).put("otherEx", otherEx)
    }

    /**
     * 获取广告配置信息
     */
    fun getAdconfig(): Map<String, *>
    {
        if (record == null)
        {
            record = SPUtils.getInstance(TAG).getAll()
        }
        // The elvis operator binds tighter than the comparison, so a null record counts as size 0
        // and takes the else branch.
        if (record?.size ?: 0 > 0) {
            Log.d(TAG,"sp 中的数据" + record)
        } else {
            if (AdConfigConstant.bShowAd) {
               // Uses only a subset of the stored keys; the gdtNativeforex and toutiaoNativeex
               // slots hold the reward video IDs.
               record = mutableMapOf(
                       "appid" to AdConfigConstant.appid,
                       "gdtKaiping" to AdConfigConstant.gdtKaiping,
                       "gdtNative" to AdConfigConstant.gdtNative,
                       "gdtNativeforex" to AdConfigConstant.gdtREWARD, // 激励视频
                       "toutiaoKaiping" to AdConfigConstant.toutiaoKaiping,
                       "toutiaoNative" to AdConfigConstant.toutiaoNative,
                       "toutiaoNativeex" to AdConfigConstant.toutiaoREWARD, // 激励视频
                       "otherEx" to AdConfigConstant.otherEx
               )

                Log.d(TAG,"程序中的数据 " + record)
            } else {
                // The store is empty and ads are off, so record stays as read, either empty or
                // null.
                Log.d(TAG,"else no data record.toString() =" + record)
            }
        }
        // Throws NullPointerException only if getAll returned null and bShowAd is false; otherwise
        // record is set by this point.
        return record!!
    }

    /**
     * 初始化广告配置信息
     */
    fun initAdconfig(context: Context, appNameString: String) {
        
    }
}
