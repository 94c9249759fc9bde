/*
 * Wraps one named SharedPreferences file. Each getInstance call creates a new wrapper, while
 * Android hands back the same underlying preferences object for the same name. Writes use apply,
 * so they show in memory at once and reach disk in the background.
 */
package com.fenritec.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenritec.common.base.BaseApplication;

import java.util.Map;

/**
 * SharedPreferences的简单封装: getInstance()为默认文件, getInstance(name)为指定文件
 */
public class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = BaseApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        // This is the file name that Android's default preferences use, so both read and write the
        // same file.
        return getInstance(BaseApplication.getContext().getPackageName() + "_preferences");
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Reading a key that was stored with another type throws ClassCastException.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key) {
        // A missing int key reads as -1, so a stored -1 cannot be told apart from no value.
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
