/*
 * Static helpers that read and write single values in named SharedPreferences files opened in
 * private mode. Each call looks up the file by name afresh, and each put commits at once with a
 * synchronous write whose result is ignored. setAppFlag and isAppFlag form a fixed pair on top of
 * putBoolean and getBoolean, and isAppFlag reads false until the flag is first set.
 */
package com.belrebex.hospital.zhe2.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrebex.hospital.zhe2.general.CardUiHelper;

/**
 * 本地配置保存类，负责对本地配置文件的数据访问处理
 * 
 */
public class PreferenceUtil {
    public static String defaultPrefsName = "SMSNub";

    /**
     * Returns defaultValue when the key is absent; a key stored with another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static String getString(Context context, String prefsName,
        String name, String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(prefsName,
            Context.MODE_PRIVATE);

        return sp.getString(name, defaultValue);
    }

    public static void putInt(Context context, String prefsName, String name,
                    int value) {
        SharedPreferences sp = context.getSharedPreferences(prefsName,
            Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(name, value);
        // commit writes to disk before returning, unlike apply, so the value is persisted once
        // putInt returns.
        editor.commit();
    }


    public static void setAppFlag(Context context, boolean flag) {
        // CardUiHelper.key serves as both the file name and the key, so setAppFlag and isAppFlag must
        // use the same pair.
        putBoolean(context, CardUiHelper.key, CardUiHelper.key, flag);
    }

    public static boolean isAppFlag(Context context) {
        return getBoolean(context, CardUiHelper.key, CardUiHelper.key, false);
    }

    /**
     * Returns defaultValue when the key is absent, as getString does.
     */
    public static boolean getBoolean(Context context, String prefsName,
        String name, boolean defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(prefsName,
            Context.MODE_PRIVATE);

        return sp.getBoolean(name, defaultValue);
    }

    public static void putString(Context context, String prefsName,
        String name, String value) {
        SharedPreferences sp = context.getSharedPreferences(prefsName,
            Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(name, value);
        editor.commit();
    }

    public static void putBoolean(Context context, String prefsName,
        String name, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(prefsName,
            Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(name, value);
        editor.commit();
    }
}
