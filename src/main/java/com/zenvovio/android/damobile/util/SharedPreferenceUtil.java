package com.zenvovio.android.damobile.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Every put/get helper here uses the default preferences file, never the per-user file from
 * getUserPreferences.
 */
public class SharedPreferenceUtil {

    /**
     * @param context
     * @return SharedPreferences for current logged in user.
     */
    public static SharedPreferences getUserPreferences(Context context) {
        // The current user comes from "recent_username" in the default file, and each username
        // gets a private file of that name. Without one, the default file is returned, the same
        // file these helpers write.
        String username = getString(context, "recent_username", null);
        SharedPreferences prefs;

        if (username == null) {
            Log.w("SharedPreferenceUtil", "Could not get user specific preferences. Falling back to default prefs for logged out user.");
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            prefs = context.getApplicationContext().getSharedPreferences(username, Context.MODE_PRIVATE);
        }

        return prefs;
    }

    /**
     * The app's default preferences file, the one the get and put helpers here read and write.
     */
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Writer for saving data to SharedPreferences.
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor writer = PreferenceManager.getDefaultSharedPreferences(context).edit();
        writer.putString(key, value);
        // apply updates memory at once and disk asynchronously. A following get sees the value,
        // but a process kill right after can lose it.
        writer.apply();
    }

    /**
     * Reader for extracting data from SharedPreferences.
     */
    public static String getString(Context context, String key, String defValue) {
        SharedPreferences reader = PreferenceManager.getDefaultSharedPreferences(context);
        return reader.getString(key, defValue);
    }

    /**
     * Writer for saving data to SharedPreferences.
     */
    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor writer = PreferenceManager.getDefaultSharedPreferences(context).edit();
        writer.putInt(key, value);
        writer.apply();
    }

    /**
     * Writer for saving data to SharedPreferences.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor writer = PreferenceManager.getDefaultSharedPreferences(context).edit();
        writer.putBoolean(key, value);
        writer.apply();
    }

    /**
     * Reader for extracting data from SharedPreferences.
     */
    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences reader = PreferenceManager.getDefaultSharedPreferences(context);
        return reader.getInt(key, defValue);
    }

    /**
     * Reader for extracting data from SharedPreferences.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences reader = PreferenceManager.getDefaultSharedPreferences(context);
        return reader.getBoolean(key, defValue);
    }
}
