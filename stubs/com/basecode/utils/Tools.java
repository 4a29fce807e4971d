// Stand-in for the basecode library's Tools: the phone number check, a check for Chinese characters,
// a device id and the guard against fast repeated clicks.
package com.basecode.utils;

import android.os.Build;
import android.os.SystemClock;

import java.util.UUID;
import java.util.regex.Pattern;

public class Tools {

    /** Clicks closer together than this count as one. */
    static final long FAST_CLICK_INTERVAL = 1000;
    private static final Pattern HAS_CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    private static long lastClickTime;

    public static boolean isMobileNO(String text) {
        return TextUtil.isMobileNO(text);
    }

    /** True when the text holds at least one Chinese character. */
    public static boolean isChinese(String text) {
        return text != null && HAS_CHINESE.matcher(text).find();
    }

    /**
     * True when this click follows the last accepted one within FAST_CLICK_INTERVAL ms; such a
     * click is ignored and does not move the window on.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** A stable id for this device built from its build properties (no permission needed). */
    public static String getDeviceId() {
        String hardware = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return new UUID(hardware.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }
}
