// Stand-in for the basecode library's Tools: the phone number check, a check for Chinese characters,
// a device id and the guard against fast repeated clicks.
package com.basecode.utils;

import android.os.Build;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.regex.Pattern;

public class Tools {

    /** Clicks closer together than this count as one. */
    static final long FAST_CLICK_INTERVAL = 1000;
    private static final Pattern HAS_CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    private static long lastClickTime;
    /** The application run that the last click belongs to. */
    private static WeakReference<Object> lastClickRun = new WeakReference<Object>(null);

    public static boolean isMobileNO(String text) {
        return TextUtil.isMobileNO(text);
    }

    /** True when the text holds at least one Chinese character. */
    public static boolean isChinese(String text) {
        return text != null && HAS_CHINESE.matcher(text).find();
    }

    /**
     * True when this click follows the last accepted one within FAST_CLICK_INTERVAL ms; such a
     * click is ignored and does not move the window on. A new run of the application in the same
     * JVM (each Robolectric test makes one, with its clock restarted) remembers no click.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        Object run = currentApplication();
        if (lastClickRun.get() == run && now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        lastClickRun = new WeakReference<Object>(run);
        return false;
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** A stable id for this device built from its build properties (no permission needed). */
    public static String getDeviceId() {
        String hardware = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return new UUID(hardware.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }
}
