/*
 * Reads boolean and string settings from one private shared-preferences file, returning the stored
 * value when the key is present and otherwise the value of the given resource id. The put and
 * remove methods write to that same file, so removing a key brings back the resource default.
 */
package com.calvafen.mobile.consumer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.calvafen.mobile.consumer.CalvaFenApplication;

/**
 * Settings stored in shared preferences, falling back to app resources when unset.
 */
public class PreferenceHelper {

    private static Resources getResources() {
        return CalvaFenApplication.getInstance().getResources();
    }

    private static SharedPreferences getPreferences() {
        return CalvaFenApplication.getInstance().getSharedPreferences("CalvaFenResources", Context.MODE_PRIVATE);
    }

    public static boolean getBooleanSetting(String setting, int resId) {
        // Testing contains first lets a stored false or empty string override the resource; the
        // getter's default alone could not tell those apart from unset.
        if (getPreferences().contains(setting)) {
            return getPreferences().getBoolean(setting, false);
        }
        return getResources().getBoolean(resId);
    }

    public static String getStringSetting(String setting, int resId) {
        if (getPreferences().contains(setting)) {
            return getPreferences().getString(setting, "");
        }
        return getResources().getString(resId);
    }

    public static void putBooleanSetting(String setting, boolean val) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        getPreferences().edit().putBoolean(setting, val).apply();
    }

    public static void putStringSetting(String setting, String val) {
        getPreferences().edit().putString(setting, val).apply();
    }

    public static void removeSetting(String setting) {
        getPreferences().edit().remove(setting).apply();
    }
}
