// Stand-in for the basecode library's AppManager: keeps the activities that are open (BaseActivity
// adds each on create and drops it when it closes) and finishes all of them on AppExit.
package com.basecode.manager;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppManager {

    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<Activity>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** Stops tracking the activity and finishes it if it is not finishing already. */
    public synchronized void finishActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Finishes every tracked activity, newest first, so the app has no screen left. */
    public synchronized void AppExit(Context context) {
        List<Activity> open = new ArrayList<Activity>(activities);
        activities.clear();
        for (int i = open.size() - 1; i >= 0; i--) {
            if (!open.get(i).isFinishing()) {
                open.get(i).finish();
            }
        }
    }
}
