// Stand-in for the basecode library's SharepreferenceUtil: strings and booleans kept in a named
// SharedPreferences file.
package com.basecode.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharepreferenceUtil {

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putSharePreStr(Context context, String name, String key, String value) {
        prefs(context, name).edit().putString(key, value).apply();
    }

    public static String getSharePreString(Context context, String name, String key, String defValue) {
        return prefs(context, name).getString(key, defValue);
    }

    public static void putSharePreBoolean(Context context, String name, String key, boolean value) {
        prefs(context, name).edit().putBoolean(key, value).apply();
    }

    public static boolean getSharePreBoolean(Context context, String name, String key, boolean defValue) {
        return prefs(context, name).getBoolean(key, defValue);
    }
}
