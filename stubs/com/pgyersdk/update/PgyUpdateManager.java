// Stand-in for the Pgyer update SDK's PgyUpdateManager. There is no update server here: the stand-in
// service's latest build is the JSON in the system property "pgyer.update" (see
// UpdateManagerListener.getAppBeanFromString). After register, once the main looper runs, the
// listener hears onUpdateAvailable(that JSON) when its versionCode is above the installed one, and
// onNoUpdateAvailable otherwise (no property: nothing newer).
package com.pgyersdk.update;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.pgyersdk.javabean.AppBean;

public class PgyUpdateManager {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable pending;

    /** authority: the FileProvider that would hand the downloaded build to the installer. */
    public static void register(final Activity activity, String authority,
                                final UpdateManagerListener listener) {
        unregister();
        final int installed = installedVersionCode(activity);
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                String latest = System.getProperty("pgyer.update");
                AppBean bean = latest == null ? null : UpdateManagerListener.getAppBeanFromString(latest);
                if (bean != null && bean.getVersionCode() > installed) {
                    listener.onUpdateAvailable(latest);
                } else {
                    listener.onNoUpdateAvailable();
                }
            }
        };
        handler.post(pending);
    }

    /** Drops an answer not yet given. */
    public static void unregister() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    @SuppressWarnings("deprecation")
    private static int installedVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
