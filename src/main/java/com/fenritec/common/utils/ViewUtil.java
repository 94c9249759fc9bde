/*
 * Inflates with the parent's layout params but without attaching, leaving it to the RecyclerView
 * to add the view.
 */
package com.fenritec.common.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表项的布局加载
 */
public class ViewUtil {
    public static View inflateView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
