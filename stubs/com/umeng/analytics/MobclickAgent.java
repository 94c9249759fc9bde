// Stand-in for Umeng analytics' MobclickAgent (analytics is not rebuilt; the served jar's class fails the
// JVM's bytecode verifier): the members the app calls, logging the event or error locally.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void reportError(Context context, String error) {
        Log.w(TAG, "error " + error);
    }
}
