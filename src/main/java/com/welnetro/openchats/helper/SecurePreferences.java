/*
 * Each call looks the file up again by name and writes through an editor with apply, so a value is
 * in memory at once and on disk later, and the caller gets no success result.
 */
package com.welnetro.openchats.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and session values, kept in one private SharedPreferences file. Unset keys
 * read as "", false and 0.
 */
public class SecurePreferences {
    /**
     * Renaming this leaves every saved value, the login flag included, in the old file and no
     * longer read.
     */
    private static final String PREFS_NAME = "openchats_prefs";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void savePreferences(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void savePreferences(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void savePreferences(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static String getStringPreference(Context context, String key) {
        // A key saved with one type and read with another throws ClassCastException, so each key
        // must keep one type.
        return getPreferences(context).getString(key, "");
    }

    public static boolean getBooleanPreference(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static int getIntegerPreference(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }
}
