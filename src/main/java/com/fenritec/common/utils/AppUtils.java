/*
 * Reads the app's version name and debuggable flag through the Context that BaseApplication
 * stores.
 */
package com.fenritec.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.fenritec.common.base.BaseApplication;

/**
 * 应用信息: 版本名, 是否为调试版
 */
public class AppUtils {
    public static String getAppVersionName() {
        Context context = BaseApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string is returned when the package lookup fails.
            return "";
        }
    }

    public static boolean isAppDebug() {
        // Tests the FLAG_DEBUGGABLE bit of the manifest flags.
        return (BaseApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
