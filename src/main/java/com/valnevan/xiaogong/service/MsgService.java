/*
 * Runs as a sticky foreground service that keeps the worker's device in touch with the server in
 * both directions. A 10-second loop on mDelayHandler uploads the coordinates held in Contacts
 * whenever a fix and a person id exist. msgHandler receives pushed JSON from APIConnection. A
 * worker order push wakes the screen through the shared wakeLock and becomes an EventBus event
 * chosen by its mtype. A login limit push wipes the cached login and profile data, blanks the
 * connection credentials and reconnects before posting a logout event. onDestroy releases the wake
 * lock and stops the loop before starting the service again.
 */
package com.valnevan.xiaogong.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.basecode.utils.NetworkUtils;
import com.basecode.utils.SharepreferenceUtil;
import com.basecode.utils.ToastUtil;
import com.creativearmy.sdk.APIConnection;
import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.activity.ShowNotificationActivity;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.contacts.Contacts;
import com.valnevan.xiaogong.model.CancleOrderBean;
import com.valnevan.xiaogong.model.GetMoneyBean;
import com.valnevan.xiaogong.model.LoginOutBean;
import com.valnevan.xiaogong.model.OrderInfo;
import com.valnevan.xiaogong.model.ShowOrderBean;
import com.google.gson.Gson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Description : 推送服务类
 */
public class MsgService extends Service {

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * service; locationRunnable runs there.
     */
    private Handler mDelayHandler = new Handler();
    private PowerManager pm;
    /**
     * Holds at most one lock: acquireWakeLock releases the previous one first, and releaseWakeLock
     * sets this back to null.
     */
    private PowerManager.WakeLock wakeLock;
    private double upLongitude = 0;
    private double upLatitude = 0;
    private NetState netState;


    @Override
    public void onCreate() {
        super.onCreate();
        // Registers msgHandler so pushed server messages reach handleMessage; onDestroy
        // unregisters it.
        APIConnection.registerHandler(msgHandler);
        // An empty Notification is passed with id 1 only to promote the service to the foreground.
        Notification notification = new Notification();
        startForeground(1, notification);

        // Earlier posts are cleared before scheduling so a single location loop runs; the first
        // upload comes 10 seconds after creation.
        if (mDelayHandler != null) {
            mDelayHandler.removeCallbacksAndMessages(null);
            mDelayHandler.postDelayed(locationRunnable, 10000);
        }
    }

    //判断两个经纬度相距多少米
    private double getDistance(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        // distanceBetween writes the distance in meters into results[0]; bearings are written only
        // into longer arrays, so one slot is enough.
        float[] results = new float[1];
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results);
        return results[0];
    }

    //10秒更新一次定位
    private Runnable locationRunnable = new Runnable() {

        @Override
        public void run() {
            // A zero on either axis is taken as no fix yet, and an empty person id as no login; in
            // both cases this run uploads nothing but the loop goes on.
            if (Contacts.longitude != 0 && Contacts.latitude != 0 && !TextUtils.isEmpty(BaseApplication.personId)) {
                sendLocation();
            }
            // The runnable reposts itself on every run, so the loop lasts until onDestroy clears
            // the handler's callbacks.
            mDelayHandler.postDelayed(locationRunnable, 10000);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to the service; it is only ever started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY has the system recreate the service after the process is killed.
        return Service.START_STICKY;

    }

    /**
     * Description :上传当前位置
     */
    private void sendLocation() {
        // Every value is read from global state at send time, so each upload carries the latest
        // coordinates and the current person id.
        HashMap<String, Object> req = new HashMap<String, Object>();
        req.put("act", "location");
        req.put("obj", "worker");
        req.put("person_id", BaseApplication.personId);
        //获取经度
        req.put("longitude", Contacts.longitude);
        //获取纬度
        req.put("latitude", Contacts.latitude);
        //获取版本号
        req.put("version", BaseApplication.version);
        APIConnection.send(req);
    }

    Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is cast to the SDK's JSONObject; a message whose obj is null is ignored.
            JSONObject jsonObject = (JSONObject) msg.obj;
            if (jsonObject != null) {
                if ((jsonObject.optString("obj").equals("worker")) && (jsonObject.optString("act").equals("msgPush"))) {
                    // The info field holds a nested JSON string that Gson parses into OrderInfo;
                    // when Gson yields null, the push is dropped without waking the screen.
                    OrderInfo orderInfo = new Gson().fromJson(jsonObject.optString("info"), OrderInfo.class);
                    // Every parsed order push wakes the screen before its mtype is checked.
                    // right_now and appointment both post ShowOrderBean, order_cancel posts the
                    // order id with its content text, and order_finish posts an empty
                    // GetMoneyBean. Any other mtype wakes the screen but posts nothing.
                    if (orderInfo != null) {
                        //唤醒屏幕
                        acquireWakeLock();

                        //设置订单信息
                        orderInfo.setMtype(jsonObject.optString("mtype"));
                        //显示抢单信息
                        if ("right_now".equals(jsonObject.optString("mtype"))
                                || "appointment".equals(jsonObject.optString("mtype"))) {
                            EventBus.getDefault().post(new ShowOrderBean(orderInfo));
                        } else if ("order_cancel".equals(jsonObject.optString("mtype"))) {
                            EventBus.getDefault().post(new CancleOrderBean(orderInfo.getOrder_id(), orderInfo.getContent()));
                        } else if ("order_finish".equals(jsonObject.optString("mtype"))) {
                            EventBus.getDefault().post(new GetMoneyBean());
                        }
                    }
                } else if ((jsonObject.optString("obj").equals("login")) && (jsonObject.optString("act").equals("limit"))) {
                    String content = jsonObject.optString("content");
                    // Saves loginOut as true in the preferences file named by
                    // BaseApplication.sharePreName before the in-memory state is cleared.
                    SharepreferenceUtil.putSharePreStr(getBaseContext(), BaseApplication.sharePreName, "loginOut", "true");
                    BaseApplication.personId = "";

                    // Empties the cached skills, job ids, region and identity fields so that no
                    // data of the limited account stays in Contacts.
                    Contacts.skillsSelectedInfoList.clear();
                    Contacts.jobFid.clear();
                    Contacts.province = "";
                    Contacts.city = "";
                    Contacts.ID = "";
                    Contacts.name = "";
                    Contacts.userFid = "";
                    Contacts.userAge = "";
                    Contacts.cardNums = "";
                    Contacts.cardOneFid = "";
                    Contacts.cardTwoFid = "";

                    BaseApplication.personId = "";
                    //置空登录信息
                    APIConnection.credential("", "");
                    // The credentials are blanked first, so the reconnect is made without the old
                    // login.
                    APIConnection.connect();

                    // The server's content text travels inside LoginOutBean to whoever subscribes.
                    EventBus.getDefault().post(new LoginOutBean(content));
                }
            }
        }
    };

    /**
     * 锁屏的情况下，展示一个activity
     */
    private void showNotificationActivity() {
        // The activity is started only when the screen is off. FLAG_ACTIVITY_NEW_TASK is needed
        // because the context of a service has no activity task of its own.
        PowerManager pm = (PowerManager) getBaseContext().getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        if (!isScreenOn) {
            Intent intent = new Intent(getBaseContext(), ShowNotificationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getBaseContext().startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放wakeLock
        releaseWakeLock();
        APIConnection.unregisterHandler(msgHandler);
        if (mDelayHandler != null) {
            mDelayHandler.removeCallbacksAndMessages(null);
        }
        // The wake lock, the handler and the location loop are torn down first, then the service
        // asks to be started again.
        Intent intent = new Intent(getBaseContext(), MsgService.class);
        getBaseContext().startService(intent);
    }

    /**
     * 点亮屏幕并持有WakeLock
     */
    private void acquireWakeLock() {
        // The lock of an earlier push is let go first: only the newest one is kept.
        releaseWakeLock();
        pm = (PowerManager) getBaseContext()
                .getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire time, and ON_AFTER_RELEASE keeps it
        // lit briefly after release. acquire is called without a timeout, so the lock stays held
        // until releaseWakeLock runs.
        wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE
                | PowerManager.FULL_WAKE_LOCK, "MyWakeLock");
        wakeLock.acquire();
    }

    /**
     * 释放wakeLock
     */
    private void releaseWakeLock() {
        // The null check makes the call harmless when no lock is held, which acquireWakeLock and
        // onDestroy both depend on.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }

    }

    /**
     * 监听网络状态，若中断提示用户检查网络
     */
    private void checkNetWork() {
        // Each call registers a new NetState for connectivity-change broadcasts.
        netState = new NetState();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netState, filter);
    }

    private class NetState extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a lost connection shows a toast; getting the network back is silent.
            boolean netWorkState = NetworkUtils.isNetworkAvailable(getBaseContext());
//提示网络中断，请检查网络连接状态
            if (!netWorkState) {
                ToastUtil.showMidToast(getBaseContext(), "请检查网络连接状态");
            }
        }
    }
}
