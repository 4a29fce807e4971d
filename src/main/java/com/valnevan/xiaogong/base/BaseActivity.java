/*
 * Gives each screen subclass a fixed start-up order and a shared set of dialogs for orders, forced
 * log-out and payment. Server replies and pushes come in through a Handler registered with
 * APIConnection. Each message is first checked against a pending order acceptance and then passed
 * on to the screen. EventBus events update shared fields, but show a dialog only while isPause is
 * false, so a paused screen records and stays quiet. The static loginOutContent carries a pending
 * log-out from screen to screen until toLoginActivity clears it. Image picking goes through a
 * fragment with no view, which copies the chosen content into the cache directory and feeds it
 * back into the screen's onActivityResult.
 */
package com.valnevan.xiaogong.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.basecode.manager.AppManager;
import com.basecode.utils.DateUtil;
import com.basecode.utils.ToastUtil;
import com.creativearmy.sdk.APIConnection;
import com.creativearmy.sdk.JSONObject;
import com.google.gson.Gson;
import com.valnevan.xiaogong.activity.MapOrderActivity;
import com.valnevan.xiaogong.activity.login.LoginActivity;
import com.valnevan.xiaogong.activity.login.ProtocolActivity;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.contacts.Contacts;
import com.valnevan.xiaogong.model.CloseGetMoneyDialogBean;
import com.valnevan.xiaogong.model.CloseLoginOutBean;
import com.valnevan.xiaogong.model.CloseOrderBean;
import com.valnevan.xiaogong.model.GetMoneyBean;
import com.valnevan.xiaogong.model.LoginOutBean;
import com.valnevan.xiaogong.model.OrderInfo;
import com.valnevan.xiaogong.model.ShowOrderBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有页面（ShowNotificationActivity除外）的基类。
 * onCreate runs initContentView, initView, initListener and initData in that order; a screen that
 * finishes itself in initContentView (LoginActivity brought to front) skips the rest. Every
 * message from the server reaches setHandlerMessage while the screen exists. The screen is also
 * an EventBus subscriber: the events handled here are the ones every screen shares (a new order,
 * a forced log-out, an order paid).
 */
public abstract class BaseActivity extends Activity {

    /**
     * 图片选择结果的请求码：选中的图片以file Uri交给onActivityResult
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 3;

    /**
     * True while the screen is not in front (between onPause and onResume). Only the screen in
     * front shows the shared dialogs.
     */
    protected boolean isPause = false;

    /**
     * The order last pushed to the worker (ShowOrderBean or MainActivity's push receiver).
     */
    protected OrderInfo orderInfo;

    //新订单弹框
    private AlertDialog orderDialog;
    //被迫下线弹框
    private AlertDialog loginOutDialog;
    //订单已支付弹框
    private AlertDialog getMoneyDialog;

    /**
     * The order this screen asked to accept; its orderAccept reply is handled by this screen only.
     */
    private OrderInfo acceptOrderInfo;

    /**
     * A forced log-out that came while no screen was in front; the next screen to come to front
     * shows it.
     */
    private static String loginOutContent;

    /**
     * Becomes true only once both the handler and EventBus registrations in onCreate have run; a
     * screen that returned early after initContentView leaves it false, so onDestroy does not
     * unregister what was never registered.
     */
    private boolean isRegistered = false;

    /**
     * Server messages arrive here on the main thread; msg.obj is a JSONObject.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages whose obj is not a JSONObject are ignored.
            if (msg.obj instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                // The acceptance check does not consume the message: setHandlerMessage still
                // receives every reply, including the orderAccept one handled here.
                handleOrderAccept(jsonObject);
                setHandlerMessage(jsonObject);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added before initContentView, so even a screen that finishes itself there is listed; its
        // onDestroy then removes it through finishActivity because isFinishing is true.
        AppManager.getAppManager().addActivity(this);
        initContentView();
        // LoginActivity finishes itself when it is only brought to front: it has no views then.
        if (isFinishing()) {
            return;
        }
        // Registered before initData, whose requests are answered through setHandlerMessage.
        APIConnection.registerHandler(mHandler);
        EventBus.getDefault().register(this);
        isRegistered = true;
        initView();
        // Listeners first: a screen may disable a control in initData, and setOnClickListener
        // would make it clickable again.
        initListener();
        initData();
    }

    /**
     * 设置布局（setContentView与ButterKnife.bind）
     */
    protected abstract void initContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * 处理服务器消息
     *
     * @param jsonObject 服务器发来的消息（回复或推送）
     */
    protected abstract void setHandlerMessage(JSONObject jsonObject);

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        // showLoginOutDialog returns at once if this screen's log-out dialog is already showing,
        // so resuming again does not stack a second copy.
        if (loginOutContent != null) {
            showLoginOutDialog(loginOutContent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From now on, events still update fields such as orderInfo on this screen, but skip their
        // dialogs.
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs still showing are dismissed so none stays attached to the window of a destroyed
        // screen.
        dismissDialog(orderDialog);
        dismissDialog(loginOutDialog);
        dismissDialog(getMoneyDialog);
        if (isRegistered) {
            APIConnection.unregisterHandler(mHandler);
            EventBus.getDefault().unregister(this);
            isRegistered = false;
        }
        // Only a screen that is really closing leaves the list: for a screen destroyed to be
        // recreated, finishActivity would call finish() on it and close the new instance too.
        if (isFinishing()) {
            AppManager.getAppManager().finishActivity(this);
        }
    }

    /**
     * Accepts null and dismisses only a dialog that is actually showing.
     */
    private void dismissDialog(AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 新订单：每个页面都记下订单，只有前台页面弹出抢单框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowOrderBean showOrderBean) {
        // EventBus delivers this to each registered screen, paused or not, so each one records the
        // latest order; only the dialog depends on isPause.
        if (showOrderBean != null && showOrderBean.getOrderInfo() != null) {
            orderInfo = showOrderBean.getOrderInfo();
            if (!isPause) {
                showServiceOrderDialog(orderInfo);
            }
        }
    }

    /**
     * 关闭抢单框（订单已被取消等）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseOrderBean closeOrderBean) {
        // Clearing the field means the next push builds a fresh dialog rather than looking at a
        // closed one.
        dismissDialog(orderDialog);
        orderDialog = null;
    }

    /**
     * 被迫下线：前台页面显示原因，确定后回到登录页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginOutBean loginOutBean) {
        if (loginOutBean != null) {
            // A null or empty content falls back to the fixed text. The value is stored before the
            // isPause check, so a paused screen that resumes later still shows it through
            // onResume.
            loginOutContent = TextUtils.isEmpty(loginOutBean.getContent()) ? "您的账号已在其他设备登录，请重新登录" : loginOutBean.getContent();
            if (!isPause) {
                showLoginOutDialog(loginOutContent);
            }
        }
    }

    /**
     * 关闭下线提示框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseLoginOutBean closeLoginOutBean) {
        dismissDialog(loginOutDialog);
        loginOutDialog = null;
    }

    /**
     * 用户已支付订单：前台页面提示工人
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GetMoneyBean getMoneyBean) {
        // A paused screen drops the event entirely: nothing is stored, so a payment reported while
        // no screen is in front is not shown later.
        if (getMoneyBean != null && !isPause) {
            dismissDialog(getMoneyDialog);
            getMoneyDialog = new AlertDialog.Builder(this)
                    .setTitle("订单已支付")
                    .setMessage("用户已完成支付，服务收入已计入您的账户余额")
                    .setCancelable(false)
                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The button click already closes this dialog; the event clears
                            // getMoneyDialog here and in any other screen that holds one.
                            EventBus.getDefault().post(new CloseGetMoneyDialogBean());
                        }
                    }).show();
        }
    }

    /**
     * 关闭订单已支付提示框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseGetMoneyDialogBean closeGetMoneyDialogBean) {
        dismissDialog(getMoneyDialog);
        getMoneyDialog = null;
    }

    /**
     * 下线提示框：只有一个按钮，确定后关闭所有页面并打开登录页
     */
    private void showLoginOutDialog(String content) {
        // Guard for repeated calls, such as a second LoginOutBean or onResume after each return to
        // front: the open dialog is kept instead of another being stacked on it.
        if (loginOutDialog != null && loginOutDialog.isShowing()) {
            return;
        }
        loginOutDialog = new AlertDialog.Builder(this)
                .setTitle("下线通知")
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toLoginActivity();
                    }
                }).show();
    }

    /**
     * 关闭旧会话的所有页面，回到登录页
     */
    private void toLoginActivity() {
        // Cleared first so no screen that resumes during the switch shows the log-out dialog
        // again.
        loginOutContent = null;
        // Closes the log-out dialog on every subscribed screen before the old session's screens go
        // away.
        EventBus.getDefault().post(new CloseLoginOutBean());
        AppManager.getAppManager().AppExit(this);
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK starts LoginActivity as the root of a fresh task, so
        // Back cannot return to a screen of the old session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * 显示抢单框：服务项目、时间、地址、小费以及与工人的距离，可接单或忽略
     *
     * @param orderInfo 推送的订单
     */
    public void showServiceOrderDialog(final OrderInfo orderInfo) {
        // No dialog is built for a null order or on a screen that is already closing.
        if (orderInfo == null || isFinishing()) {
            return;
        }
        // Set here as well, so a caller that invokes this method directly, without the
        // ShowOrderBean event, still records the order.
        this.orderInfo = orderInfo;
        // A newer push replaces any open order dialog rather than stacking on top of it.
        dismissDialog(orderDialog);

        String title;
        String serviceTime;
        // Only mtype "appointment" gets a date line; any other value, including null, is shown as
        // an immediate order.
        if ("appointment".equals(orderInfo.getMtype())) {
            title = "预约服务订单";
            serviceTime = "预约时间";
            // appment_t is multiplied by 1000 before formatting. A non-numeric value is shown as
            // it is, and an empty one leaves the placeholder 预约时间.
            if (!TextUtils.isEmpty(orderInfo.getAppment_t())) {
                try {
                    // appment_t is in seconds.
                    serviceTime = DateUtil.toStrDate(Long.parseLong(orderInfo.getAppment_t()) * 1000, "MM.dd HH:mm");
                } catch (NumberFormatException e) {
                    serviceTime = orderInfo.getAppment_t();
                }
            }
        } else {
            title = "立即服务订单";
            serviceTime = "立即上门";
        }
        String tip;
        // Both an empty tip and "0" show 无; a tip of "5" shows 5元.
        if (!TextUtils.isEmpty(orderInfo.getTip()) && !"0".equals(orderInfo.getTip())) {
            tip = orderInfo.getTip() + "元";
        } else {
            tip = "无";
        }
        String message = "服务项目：" + orderInfo.getService_name()
                + "\n服务时间：" + serviceTime
                + "\n服务地址：" + orderInfo.getAddr()
                + "\n额外小费：" + tip
                + "\n距离您：" + getDistanceStr(orderInfo);

        orderDialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("接单", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nulled on both buttons, so CloseOrderBean and the next push do not find
                        // a stale dialog.
                        orderDialog = null;
                        // Uses the final parameter rather than the field, so the order accepted is
                        // always the one this dialog displayed.
                        acceptOrder(orderInfo);
                    }
                })
                .setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        orderDialog = null;
                    }
                }).show();
    }

    /**
     * 工人当前位置（Contacts）到服务地址的距离，例如"约850米"、"约2.3公里"
     */
    private String getDistanceStr(OrderInfo orderInfo) {
        // Both coordinates at 0 is the "not located yet" marker from Contacts.
        if (Contacts.latitude == 0 && Contacts.longitude == 0) {
            return "未知";
        }
        double latitude;
        double longitude;
        // Missing or non-numeric order coordinates also give 未知; catching Exception covers the
        // NullPointerException that parseDouble throws on null as well as NumberFormatException.
        try {
            latitude = Double.parseDouble(orderInfo.getLatitude());
            longitude = Double.parseDouble(orderInfo.getLongitude());
        } catch (Exception e) {
            return "未知";
        }
        float[] results = new float[1];
        // distanceBetween writes the distance in metres into results[0].
        Location.distanceBetween(Contacts.latitude, Contacts.longitude, latitude, longitude, results);
        // Example: 850.4 m rounds to 约850米, while 2312 m becomes 2312 / 1000 = 2.312, formatted
        // with one decimal as 约2.3公里.
        if (results[0] < 1000) {
            return "约" + Math.round(results[0]) + "米";
        }
        return "约" + String.format("%.1f", results[0] / 1000) + "公里";
    }

    /**
     * 接单，回复在handleOrderAccept中处理
     */
    private void acceptOrder(OrderInfo orderInfo) {
        // Recorded before sending so handleOrderAccept can match the reply. A second accept before
        // the first reply replaces it, and a reply for the earlier order is then ignored.
        acceptOrderInfo = orderInfo;
        HashMap<String, Object> req = new HashMap<String, Object>();
        req.put("obj", "worker");
        req.put("act", "orderAccept");
        req.put("person_id", BaseApplication.personId);
        req.put("order_id", orderInfo.getOrder_id());
        APIConnection.send(req);
    }

    /**
     * The orderAccept reply for the order this screen accepted: success opens the order on the
     * map, anything else shows the server's reason.
     */
    private void handleOrderAccept(JSONObject jsonObject) {
        // Returns unless this screen has an accept pending and the reply is worker/orderAccept for
        // the same order_id; replies to other screens' accepts therefore pass through untouched.
        if (acceptOrderInfo == null
                || !"worker".equals(jsonObject.optString("obj"))
                || !"orderAccept".equals(jsonObject.optString("act"))
                || !TextUtils.equals(acceptOrderInfo.getOrder_id(), jsonObject.optString("order_id"))) {
            return;
        }
        OrderInfo accepted = acceptOrderInfo;
        // Cleared before acting, so a repeated reply for the same order opens no second map
        // screen.
        acceptOrderInfo = null;
        if ("success".equals(jsonObject.optString("status"))) {
            // The reply's "info" is the order as the server keeps it; the pushed order stands in
            // when the reply has none. The type comes from the push when the reply leaves it out.
            if (!TextUtils.isEmpty(jsonObject.optString("info"))) {
                // A parsed info without an order_id is discarded, and the pushed order is used
                // instead.
                OrderInfo replyInfo = new Gson().fromJson(jsonObject.optString("info"), OrderInfo.class);
                if (replyInfo != null && !TextUtils.isEmpty(replyInfo.getOrder_id())) {
                    if (TextUtils.isEmpty(replyInfo.getMtype())) {
                        replyInfo.setMtype(accepted.getMtype());
                    }
                    accepted = replyInfo;
                }
            }
            Intent intent = new Intent(this, MapOrderActivity.class);
            Bundle bundle = new Bundle();
            // MapOrderActivity gets the order under the "orderInfo" key; putSerializable needs
            // OrderInfo to stay Serializable.
            bundle.putSerializable("orderInfo", accepted);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ToastUtil.showToast(this, jsonObject.optString("ustr"));
        }
    }

    /**
     * 取消订单，回复（worker/orderCancel，带order_id）由各页面的setHandlerMessage处理
     *
     * @param orderId 订单id
     */
    public void cancleOrder(String orderId) {
        // Unlike acceptOrder, no pending state is kept here, so the calling screen has to match
        // the reply itself.
        HashMap<String, Object> req = new HashMap<String, Object>();
        req.put("obj", "worker");
        req.put("act", "orderCancel");
        req.put("person_id", BaseApplication.personId);
        req.put("order_id", orderId);
        APIConnection.send(req);
    }

    /**
     * 打开服务协议
     */
    public void toProtocolActiviy() {
        startActivity(new Intent(this, ProtocolActivity.class));
    }

    /**
     * 选择图片：从相册或文件中选取。选中的图片复制到缓存文件后，以
     * onActivityResult(REQUEST_CODE_PICK_IMAGE, RESULT_OK, data)交给页面，data.getData()为该文件的file Uri。
     */
    public void showChangeHeadDialog() {
        new AlertDialog.Builder(this)
                .setTitle("选择图片")
                .setItems(new String[]{"从相册选择", "从文件中选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        // which is the index of the tapped item: 0 is the gallery, 1 the document
                        // picker.
                        if (which == 0) {
                            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                        } else {
                            // CATEGORY_OPENABLE asks only for content that can be opened as a
                            // stream, which copyToCache needs.
                            intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                        }
                        pickImage(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The picker is started from a fragment without a view, so its result comes back to the
     * fragment whatever the screen's own onActivityResult does; the fragment then hands the copied
     * file to the screen.
     */
    private void pickImage(Intent intent) {
        FragmentManager fragmentManager = getFragmentManager();
        // Reused by its tag, so repeated picks do not add one fragment each time.
        PickImageFragment fragment = (PickImageFragment) fragmentManager.findFragmentByTag(PickImageFragment.TAG);
        if (fragment == null) {
            fragment = new PickImageFragment();
            fragmentManager.beginTransaction().add(fragment, PickImageFragment.TAG).commit();
            // Runs the add at once, so the fragment is attached before startActivityForResult is
            // called on it.
            fragmentManager.executePendingTransactions();
        }
        try {
            fragment.startActivityForResult(intent, PickImageFragment.REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(this, "没有可用的图片选择程序");
        }
    }

    /**
     * 把选中的图片交给页面
     */
    private void onImagePicked(File file) {
        Intent data = new Intent();
        data.setData(Uri.fromFile(file));
        // Calls the screen's own onActivityResult directly, so a subclass handles a picked image
        // like any other result, keyed by REQUEST_CODE_PICK_IMAGE.
        onActivityResult(REQUEST_CODE_PICK_IMAGE, RESULT_OK, data);
    }

    /**
     * 接收图片选择结果：把选中内容复制为缓存文件
     */
    public static class PickImageFragment extends Fragment {
        static final String TAG = "pick_image";
        /**
         * Request code seen only by the fragment; the screen receives REQUEST_CODE_PICK_IMAGE
         * instead.
         */
        static final int REQUEST_PICK = 1;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A cancelled pick, an empty result, or a host that is not a BaseActivity is dropped
            // without a message.
            if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK
                    || data == null || data.getData() == null || !(getActivity() instanceof BaseActivity)) {
                return;
            }
            BaseActivity activity = (BaseActivity) getActivity();
            // The content Uri is copied into a file in the app's cache, so the screen always gets
            // a file Uri, whichever picker answered.
            File file = copyToCache(activity, data.getData());
            if (file != null) {
                activity.onImagePicked(file);
            } else {
                ToastUtil.showToast(activity, "图片读取失败，请重新选择");
            }
        }

        private File copyToCache(Activity activity, Uri uri) {
            // The timestamp keeps each pick in its own file; the .jpg suffix is fixed whatever the
            // real image format is.
            File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
            InputStream in = null;
            OutputStream out = null;
            try {
                in = activity.getContentResolver().openInputStream(uri);
                // openInputStream may return null for some providers; that counts as a failed
                // read.
                if (in == null) {
                    return null;
                }
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int len;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return file;
            } catch (Exception e) {
                e.printStackTrace();
                // The partly written file is removed, so a failed copy leaves nothing behind in
                // the cache.
                file.delete();
                return null;
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
