/*
 * Application subclass that, when the process starts, configures and connects the APIConnection
 * websocket, fills static server addresses used across the app, restores the saved worker id and
 * starts xUtils and JPush. Its static fields act as global state: IMAGE_URL and upload_to are read
 * when building image and upload addresses, and personId is sent with requests such as order
 * cancellation. The server set is chosen by the type field, read from the xiaogong.type system
 * property.
 */
package com.valnevan.xiaogong.application;

import android.app.Application;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.basecode.utils.PackageUtil;
import com.basecode.utils.SharepreferenceUtil;
import com.creativearmy.sdk.APIConnection;

import org.xutils.x;

public class BaseApplication extends Application {
    public static BaseApplication baseApplication;
    public static String IMAGE_URL = "";
    public static String upload_to = "";
    public static String personId = "";
    public static String video_path = "";
    public static String proj = "";
    /**
     * Name of the SharedPreferences file from which personId is restored.
     */
    public static String sharePreName = "xiaogongInfo";
    public static boolean isScreenLock = false;
    public static boolean isCheck = false;
    /**
     * Replaced in onCreate by the installed package's version name, so this literal holds only
     * until then.
     */
    public static String version = "2.09";
    /**
     * Integer.getInteger returns 0 when the property is absent or not a number, so the production
     * set is the default.
     */
    private int type = Integer.getInteger("xiaogong.type", 0);//0:正式网络 1:测试网络
    /**
     * Read only when type is 1, to build the test websocket, download and upload addresses.
     */
    private String host = System.getProperty("xiaogong.host", "203.0.113.10");//测试网络的主机

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
        // Runs before the rest of start-up; any exception inside is caught there, so onCreate
        // always continues.
        initAPIConnetion();

        x.Ext.init(this);
        x.Ext.setDebug(false); // 是否输出debug日志

        // personId is read back from preferences only while still empty, defaulting to an empty
        // string when nothing was saved.
        if (TextUtils.isEmpty(BaseApplication.personId)) {
            BaseApplication.personId = SharepreferenceUtil.getSharePreString(this, sharePreName, "personId", "");
        }

        version = PackageUtil.getVersionName(this, getPackageName());

        // JPush debug logging follows the same type switch, on only for the test set.
        if (type == 1) {
            JPushInterface.setDebugMode(true);
        } else {
            JPushInterface.setDebugMode(false);
        }

        JPushInterface.init(this);
    }

    private void initAPIConnetion() {
        try {
            // A non-empty wsURL means setup already ran in this process, so the init, address
            // assignment and connect happen at most once.
            if (TextUtils.isEmpty(APIConnection.wsURL)) {
                APIConnection.init_asap(getApplicationContext());
                APIConnection.client_info.put("client_type", "android");

                // A type other than 0 or 1 matches no case, so wsURL and the address fields keep
                // their previous values when connect() is called.
                switch (type) {
                    case 0:
                        APIConnection.wsURL = "wss://prod-server.example/xgzx_ga";
                        IMAGE_URL = "https://prod-server.example/cgi-bin/download.pl?proj=xgzx_ga&fid=";
                        upload_to = "https://prod-server.example/cgi-bin/upload.pl";
                        video_path = "";
                        proj = "xgzx_ga";
                        isCheck = false;
                        break;

                    case 1:
                        APIConnection.wsURL = "ws://" + host + ":51717/xgzx";
                        IMAGE_URL = "http://" + host + "/cgi-bin/download.pl?proj=xgzx&fid=";
                        upload_to = "http://" + host + "/cgi-bin/upload.pl";
                        video_path = "";
                        proj = "xgzx";
                        isCheck = true;
                        break;
                }

                // Called only after wsURL has been assigned by the switch above.
                APIConnection.connect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
