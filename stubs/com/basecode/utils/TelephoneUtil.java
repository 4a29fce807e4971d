// Stand-in for the basecode library's TelephoneUtil: the phone's device id (IMEI where the system
// still gives it, otherwise the Android id, otherwise Tools.getDeviceId()).
package com.basecode.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class TelephoneUtil {

    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            // Android 10+ keeps the IMEI from ordinary apps.
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return TextUtils.isEmpty(id) ? Tools.getDeviceId() : id;
    }
}
