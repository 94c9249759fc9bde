// Stand-in for the Umeng share SDK, written for this project: no share platform is installed on this host.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfigInternal;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    /** Also keeps the application context in DeviceConfigInternal.context. */
    public static UMShareAPI get(Context context) {
        DeviceConfigInternal.context = context.getApplicationContext();
        return instance;
    }

    /**
     * Always false here, whatever app is installed.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }
}
