// Stand-in for the Umeng share SDK, written for this project: the application context, kept by UMShareAPI.get.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfigInternal {
    public static Context context;
}
