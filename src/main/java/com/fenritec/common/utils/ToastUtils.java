/*
 * Shows toasts on the application Context; String.valueOf turns null text into the word "null".
 * Calls must come from a thread with a Looper, normally the main one.
 */
package com.fenritec.common.utils;

import android.widget.Toast;

import com.fenritec.common.base.BaseApplication;

/**
 * 在应用的Context上显示Toast
 */
public class ToastUtils {
    public static void showShort(CharSequence text) {
        Toast.makeText(BaseApplication.getContext(), String.valueOf(text), Toast.LENGTH_SHORT).show();
    }

    public static void showLong(CharSequence text) {
        Toast.makeText(BaseApplication.getContext(), String.valueOf(text), Toast.LENGTH_LONG).show();
    }
}
