// Stand-in for the JPush client SDK: no push service runs here, so setAlias only logs the alias in
// debug mode; a custom message reaches the app as the broadcast ACTION_MESSAGE_RECEIVED with
// its extras JSON in EXTRA_EXTRA, e.g. from a test:
// context.sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED).setPackage(pkg).putExtra(EXTRA_EXTRA, json)).
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPush";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Nothing to start: messages come as broadcasts. */
    public static void init(Context context) {
    }

    /** Names this device for pushes; sequence only tags the call. */
    public static void setAlias(Context context, int sequence, String alias) {
        if (debugMode) {
            Log.d(TAG, "setAlias #" + sequence + " " + alias);
        }
    }
}
