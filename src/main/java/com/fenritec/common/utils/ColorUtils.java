/*
 * Resolves a colour resource to an ARGB int through the application Context.
 */
package com.fenritec.common.utils;

import androidx.core.content.ContextCompat;

import com.fenritec.common.base.BaseApplication;

/**
 * 按资源id取颜色值
 */
public class ColorUtils {
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(BaseApplication.getContext(), colorRes);
    }
}
