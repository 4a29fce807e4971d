// Stand-in for the JPush client SDK: no push service runs here. init, setDebugMode and setAlias keep
// their settings (the alias in the app's preferences); a custom message reaches the app as the
// broadcast ACTION_MESSAGE_RECEIVED with its extras JSON in EXTRA_EXTRA, e.g. from a test:
// context.sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED).setPackage(pkg).putExtra(EXTRA_EXTRA, json)).
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPush";
    private static final String PREFS = "jpush_standin";
    private static boolean debugMode;
    private static boolean initialized;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
        if (debugMode) {
            Log.d(TAG, "init " + context.getPackageName());
        }
    }

    /** Keeps the alias this device is pushed to; sequence only tags the call. */
    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
        if (debugMode) {
            Log.d(TAG, "setAlias #" + sequence + " " + alias + (initialized ? "" : " (before init)"));
        }
    }
}
