// Stand-in for the Pgyer update SDK's UpdateManagerListener: hears whether a newer build exists; its
// statics read the service's answer into an AppBean and download the build.
package com.pgyersdk.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateManagerListener {

    /** result: the service's answer, a JSON object describing the newer build. */
    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    /** Reads {"versionCode", "releaseNote", "downloadURL"}; null when the text is not JSON. */
    public static AppBean getAppBeanFromString(String result) {
        try {
            JSONObject json = new JSONObject(result);
            AppBean appBean = new AppBean();
            appBean.setVersionCode(json.optInt("versionCode"));
            appBean.setReleaseNote(json.optString("releaseNote"));
            appBean.setDownloadURL(json.optString("downloadURL"));
            return appBean;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Hands the build's address to the system's DownloadManager (into the app's Download folder). */
    public static long startDownloadTask(Activity activity, String downloadURL) {
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        return dm.enqueue(request);
    }
}
