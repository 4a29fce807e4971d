/*
 * Shows one service order on a Tencent map and lets the worker call the customer, cancel the order
 * or ask to finish it. `initView` starts periodic location updates, and `onLocationChanged` moves
 * a "my position" marker. `setOrderData` fills the order panel and drops a destination marker,
 * whose info window comes from the inner `CustInfoWindow` adapter. The cancel and finish buttons
 * open dialogs that send requests through `APIConnection`. The replies arrive in
 * `setHandlerMessage`, which opens the next screen and closes this one. Back navigation is blocked
 * for "right_now" orders, and the map view is told about each activity lifecycle step.
 */
package com.valnevan.xiaogong.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.basecode.base.BaseDialog;
import com.basecode.utils.DateUtil;
import com.basecode.utils.ToastUtil;
import com.creativearmy.sdk.APIConnection;
import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.base.BaseActivity;
import com.valnevan.xiaogong.contacts.Contacts;
import com.valnevan.xiaogong.dialog.CancleOrderDialog;
import com.valnevan.xiaogong.dialog.EndOrderDialog;
import com.valnevan.xiaogong.model.CancleOrderBean;
import com.valnevan.xiaogong.model.OrderInfo;
import com.valnevan.xiaogong.model.UpdateXgWaitOrderList;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.Projection;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.tencent.tencentmap.mapsdk.map.UiSettings;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description：腾讯地图页面
 */

public class MapOrderActivity extends BaseActivity implements TencentLocationListener {


    @BindView(R.id.top_title_Rly)
    RelativeLayout topTitleRly;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_ico)
    ImageView backIco;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.call_phone_ico)
    ImageView callPhoneIco;
    @BindView(R.id.project_tv)
    TextView projectTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.cancle_tv)
    TextView cancleTv;
    @BindView(R.id.ok_tv)
    TextView okTv;
    /**
     * Created lazily on the first cancel tap and reset to null when dismissed, so the null check
     * in the click handler stops a second dialog from stacking on the first.
     */
    private CancleOrderDialog cancleOrderDialog;//取消订单弹框
    /**
     * Follows the same lazy create-and-null rule as `cancleOrderDialog`. Here the field is only
     * cleared by the dialog's cancel callback or by a successful `orderFinish_check` reply.
     */
    private EndOrderDialog endOrderDialog;//结束订单弹框

    private MapView mapview = null;
    private TencentMap tencentMap;
    private UiSettings uiSettings;
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;
    /**
     * Stays null until the first successful location fix, and is reused for every fix after that.
     */
    private Marker myLocation;
    /**
     * Captured once in `initView` and used only by `CalculationDistance` to measure distances on
     * the map.
     */
    private Projection projection;
    /**
     * Set from the "orderInfo" intent extra, or replaced later by an `OrderInfo` EventBus event.
     * The button handlers and `setHandlerMessage` read its order id.
     */
    private OrderInfo orderInfo;
    /**
     * Copied from the order's user phone in `setOrderData`. The dial button does nothing while it
     * is null or empty.
     */
    private String phoneNums;
    /**
     * Decided only in `initData` from the intent's order type. It controls the title bar and
     * whether `onBackPressed` lets the user leave.
     */
    private boolean isImmediatelyOrder = false;//是否立即服务订单，判断是否需要隐藏标题

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Asks for a fix every 5000 ms (5 s) with caching disabled, so each callback reflects a
        // new reading. The listener is removed again in `onDestroy`.
        locationManager = TencentLocationManager.getInstance(this);
        locationRequest = TencentLocationRequest.create();
        locationRequest.setInterval(5000L);
        locationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        locationRequest.setAllowCache(false);

        mapview = (MapView) findViewById(R.id.mapview);
        uiSettings = mapview.getUiSettings();
        uiSettings.setZoomGesturesEnabled(true);

        tencentMap = mapview.getMap();
        tencentMap.setSatelliteEnabled(false); // false 普通地图 true 卫星
        tencentMap.setTrafficEnabled(true);
        // Starts at zoom 19 on the coordinates held in `Contacts`. The map does not recenter when
        // location fixes arrive; they only move the marker.
        tencentMap.setCenter(new LatLng(Contacts.latitude, Contacts.longitude));
        tencentMap.setZoom(19);
        locationManager.requestLocationUpdates(locationRequest, MapOrderActivity.this);
        projection = mapview.getProjection();
    }

    @Override
    protected void initData() {

        // Without the "orderInfo" extra, `orderInfo` stays null and the order panel is left empty
        // until an `OrderInfo` event arrives.
        if (getIntent().hasExtra("orderInfo")) {
            orderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
            if ("right_now".equals(orderInfo.getMtype())) {
                isImmediatelyOrder = true;
            } else {
                isImmediatelyOrder = false;
            }
            setOrderData(orderInfo);
        }
        /**
         * 立即服务订单隐藏标题
         */
        if (isImmediatelyOrder) {
            topTitleRly.setVisibility(View.GONE);
        } else {
            topTitleRly.setVisibility(View.VISIBLE);
        }
        /**
         * 传入“enableBack”时总是显示标题
         */
        if (getIntent().hasExtra("enableBack")) {
            topTitleRly.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        backIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //结束服务
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null dialog means one is already showing, so repeated taps are ignored
                // until the dialog is cancelled.
                if (endOrderDialog == null) {
                    endOrderDialog = new EndOrderDialog(MapOrderActivity.this);
                    endOrderDialog.setDialogListener(new BaseDialog.CancleDialogHelp() {
                        @Override
                        public void onCancle() {
                            if (endOrderDialog != null) {
                                endOrderDialog.cancel();
                                endOrderDialog = null;
                            }
                        }

                        @Override
                        public void onOk(String inputMoney) {
                            // The dialog stays open here. It is closed only by the success branch
                            // for `orderFinish_check` in `setHandlerMessage`, so a failed check
                            // leaves it showing next to the toast.
                            checkOrder(orderInfo.getOrder_id());
                        }
                    });
                    endOrderDialog.show();
                }
            }
        });
        //取消服务
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancleOrderDialog == null) {
                    cancleOrderDialog = new CancleOrderDialog(MapOrderActivity.this);
                    cancleOrderDialog.setDialogListener(new BaseDialog.CancleDialogHelp() {
                        @Override
                        public void onCancle() {
                            if (cancleOrderDialog != null) {
                                cancleOrderDialog.cancel();
                                cancleOrderDialog = null;
                            }
                        }

                        @Override
                        public void onOk(String inputMoney) {
                            // The dialog is dismissed before the request is sent, so the outcome
                            // is reported only through the `orderCancel` reply, either by a
                            // navigation or by a toast.
                            if (cancleOrderDialog != null) {
                                cancleOrderDialog.cancel();
                                cancleOrderDialog = null;
                            }
                            cancleOrder(orderInfo.getOrder_id());
                        }
                    });
                    cancleOrderDialog.show();
                }
            }
        });
        callPhoneIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `ACTION_DIAL` only opens the dialer with the number filled in. The user still
                // has to place the call.
                if (!TextUtils.isEmpty(phoneNums)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phoneNums);
                    intent.setData(data);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 验证是否可以订单完成
     *
     * @param orderId 订单id
     */
    private void checkOrder(String orderId) {
        // Sends the request and returns at once. The server's answer comes back asynchronously as
        // an `orderFinish_check` message in `setHandlerMessage`.
        HashMap<String, Object> req = new HashMap<>();
        req.put("obj", "worker");
        req.put("act", "orderFinish_check");
        req.put("person_id", BaseApplication.personId);
        req.put("order_id", orderId);// 订单id
        APIConnection.send(req);
    }

    @Override
    protected void setHandlerMessage(JSONObject recvMsgJson) {
        // Sorts incoming messages by their "obj" and "act" fields. Messages with any other pair
        // are ignored.
        if (recvMsgJson.optString("obj").equals("worker") && recvMsgJson.optString("act").equals("orderCancel")) {
            // Cancel replies for other orders are skipped, so only the order shown on this screen
            // triggers navigation.
            if (recvMsgJson.optString("order_id").equals(orderInfo.getOrder_id())) {
                if (recvMsgJson.optString("status").equals("success")) {
                    // 刷新列表
                    EventBus.getDefault().post(new UpdateXgWaitOrderList());
                    //跳转订单取消页
                    Intent intent = new Intent(MapOrderActivity.this, CancleOrderActivity.class);
                    intent.putExtra("orderId", orderInfo.getOrder_id());
                    startActivity(intent);
                    finish();
                } else {
                    // The server's "ustr" text is shown as is when the status is not "success".
                    ToastUtil.showToast(MapOrderActivity.this, recvMsgJson.optString("ustr"));
                }
            }
        } else if (recvMsgJson.optString("obj").equals("worker") && recvMsgJson.optString("act").equals("orderFinish_check")) {
            // On success, closes the end dialog and opens `ListingDetailActivity` with the order
            // id, the tip as "otherMoney" and the service name. This screen is then finished.
            if (recvMsgJson.optString("status").equals("success")) {
                if (endOrderDialog != null) {
                    endOrderDialog.cancel();
                    endOrderDialog = null;
                }
                Intent intent = new Intent(this, ListingDetailActivity.class);
                intent.putExtra("orderId", orderInfo.getOrder_id());
                intent.putExtra("otherMoney", orderInfo.getTip());
                intent.putExtra("serviceName", orderInfo.getService_name());
                startActivity(intent);
                finish();
            } else {
                ToastUtil.showToast(this, recvMsgJson.optString("ustr"));
            }
        }
    }

    //取消订单
    @Subscribe
    public void onEventMainThread(CancleOrderBean cancleOrderBean) {
        // Matches order ids ignoring letter case. Events arriving while no order is loaded, or for
        // a different order, are ignored.
        if (cancleOrderBean != null && orderInfo != null && cancleOrderBean.getOrderId().equalsIgnoreCase(orderInfo.getOrder_id())) {
            ToastUtil.showToast(this, cancleOrderBean.getMsg());
            finish();
        }
    }

    //其它订单界面传送的数据
    @Subscribe
    public void onEventMainThread(OrderInfo orderInfo) {
        // Replaces the shown order but leaves `isImmediatelyOrder` as `initData` set it. The title
        // visibility is set again by `setOrderData` from the new order's type.
        this.orderInfo = orderInfo;
        setOrderData(orderInfo);
    }

    /**
     * A null order is ignored. Type "right_now" hides both the title bar and the appointment time.
     * Type "appointment" shows the title bar and, when an appointment time exists, formats it. Any
     * other type changes neither title nor time.
     */
    private void setOrderData(OrderInfo orderInfo) {
        if (orderInfo != null) {
            phoneNums = orderInfo.getUser_phone();
            if ("right_now".equals(orderInfo.getMtype())) {
                titleTv.setText("立即服务订单");
                topTitleRly.setVisibility(View.GONE);
                timeTv.setVisibility(View.GONE);
            } else if ("appointment".equals(orderInfo.getMtype())) {
                titleTv.setText("预约服务订单");
                topTitleRly.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(orderInfo.getAppment_t())) {
                    timeTv.setVisibility(View.VISIBLE);
                    // The appointment time is treated as epoch seconds and multiplied by 1000 to
                    // get milliseconds. For example, "1500000000" becomes 1500000000000 ms before
                    // it is formatted as "MM.dd HH:mm".
                    timeTv.setText("预约时间：" + DateUtil.toStrDate(Long.parseLong(orderInfo.getAppment_t()) * 1000, "MM.dd HH:mm"));
                }
            }
            userNameTv.setText("用户名称：" + orderInfo.getUser_name());
            projectTv.setText("服务项目：" + orderInfo.getService_name());
            phoneTv.setText("联系电话：" + orderInfo.getUser_phone());
            addressTv.setText("服务地址：" + orderInfo.getAddr());
            // An empty tip or "0" shows "无". A tip of "5" shows "额外小费：5元".
            if (!TextUtils.isEmpty(orderInfo.getTip()) && !"0".equals(orderInfo.getTip())) {
                moneyTv.setText("额外小费：" + orderInfo.getTip() + "元");
            } else {
                moneyTv.setText("额外小费：无");
            }
            // Latitude and longitude arrive as strings and are parsed here. Each call adds another
            // destination marker.
            setServiceMark(Double.parseDouble(orderInfo.getLatitude()), Double.parseDouble(orderInfo.getLongitude()));
        }
    }

    /**
     * 设置目的地址自定义maker以及对应mark的infowindow
     *
     * @param latitude
     * @param longitude
     */
    private void setServiceMark(double latitude, double longitude) {
        // Each call installs a new adapter that knows only this marker. Markers added by earlier
        // calls are not in its map, so `getInfoWindow` returns null for them.
        CustInfoWindow custInfoWindow = new CustInfoWindow();
        tencentMap.setInfoWindowAdapter(custInfoWindow);
        Marker targetADD = tencentMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))
                .title("服务地点在这")
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_local))
                .draggable(false));
        // Type 1 selects the single-title info window with the address background.
        custInfoWindow.addMarker(targetADD, 1);
        // Opens the info window right away, so the destination label is visible without tapping
        // the marker.
        targetADD.showInfoWindow();
    }

    /**
     * 计算两点之间的距离
     */
    private double CalculationDistance(double latitudeStartPlace, double longitudeStartPlace, double latitudeDestination, double longitudeDestination) {
        // Hands both points to the map projection and returns its result unchanged.
        double distance = projection.distanceBetween(new LatLng(latitudeStartPlace, longitudeStartPlace), new LatLng(latitudeDestination, longitudeDestination));
        return distance;
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        if (error == TencentLocation.ERROR_OK) {
            LatLng startPoint = new LatLng(location.getLatitude(), location.getLongitude());
            // The marker is created once, on the first successful fix, and follows every fix.
            if (myLocation == null) {
                myLocation = tencentMap.addMarker(new MarkerOptions().position(startPoint)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.navigation))
                        .anchor(0.5f, 0.5f));
            }
            // Also runs just after the marker is created, which is harmless because it sets the
            // same point.
            myLocation.setPosition(startPoint);
        } else {
            // 定位失败
            Log.e("location", "location failed:" + reason);
        }
    }

    /**
     * Status changes from the location provider are received but not acted on.
     */
    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }

    /**
     * 立即服务订单不允许返回
     */
    @Override
    public void onBackPressed() {
        // For "right_now" orders the back press is swallowed. The user can only leave through the
        // cancel or finish flows, or through the back icon when "enableBack" showed the title bar.
        if (!isImmediatelyOrder) {
            super.onBackPressed();
        }
    }

    /**
     * 实现自定infowindow的adapter
     */
    class CustInfoWindow implements TencentMap.InfoWindowAdapter {
        /**
         * Maps each marker to its info-window type and to the cached view built for it. Markers
         * that were never added get no custom window.
         */
        private HashMap<Marker, InfoWindowWrapper> map = new HashMap<Marker, InfoWindowWrapper>();

        /**
         * type 1为第一种infowindow
         * type 2为第二种infowindow
         */
        public void addMarker(Marker mk, int type) {
            // Adding the same marker again replaces its wrapper and drops any view cached for it.
            InfoWindowWrapper wpr = new InfoWindowWrapper();
            wpr.type = type;
            map.put(mk, wpr);
        }

        public void removeMarker(Marker mk) {
            map.remove(mk);
        }

        public void removeAll() {
            map.clear();
        }

        /**
         * Holds one marker's type, the view built for it once, and the holder whose fields point
         * into that view. `infoContent` is never assigned in this class.
         */
        class InfoWindowWrapper {
            int type;
            View infoWindow;
            View infoContent;
            Object holder;
        }

        @Override
        public View getInfoWindow(Marker mk) {
            View infoWindow = null;
            InfoWindowWrapper wpr = map.get(mk);
            // A null result is returned for markers this adapter does not track.
            if (wpr == null) {
                return null;
            }
            // Views are built only on the first request for a marker and reused after that. The
            // title is read then, so a later title change does not appear in the window.
            if (wpr.type == 1) {
                // 生成第一种infowindow对象
                if (wpr.infoWindow == null) {
                    wpr.holder = new WindowViewHolder1();
                    ((WindowViewHolder1) wpr.holder).layout.setBackgroundResource(R.drawable.pic_bg_address);
                    ((WindowViewHolder1) wpr.holder).title.setText(mk.getTitle());
                    wpr.infoWindow = ((WindowViewHolder1) wpr.holder).layout;
                }
                infoWindow = wpr.infoWindow;
            } else if (wpr.type == 2) {
                // 生成第二种infowindow对象
                if (wpr.infoWindow == null) {
                    wpr.holder = new WindowViewHolder2();
                    ((WindowViewHolder2) wpr.holder).layout.setBackgroundColor(0xff11ee33);
                    ((WindowViewHolder2) wpr.holder).title.setText(mk.getTitle());
                    ((WindowViewHolder2) wpr.holder).snippet.setText(mk.getSnippet());
                    wpr.infoWindow = ((WindowViewHolder2) wpr.holder).layout;
                }
                infoWindow = wpr.infoWindow;
            }
            return infoWindow;
        }

        /**
         * holder of type 1
         */
        class WindowViewHolder1 {
            /**
             * Builds a vertical, centered `LinearLayout` in code, wrapping its content and holding
             * a single title `TextView`.
             */
            LinearLayout layout;
            TextView title;

            public WindowViewHolder1() {
                layout = new LinearLayout(MapOrderActivity.this);
                layout.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);

                title = new TextView(MapOrderActivity.this);
                title.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.addView(title);
            }
        }

        /**
         * holder of type 2
         */
        class WindowViewHolder2 {
            /**
             * Same layout as type 1 plus a snippet line and a seek bar 350 px wide. The bar's max
             * is 100 and it starts at full progress.
             */
            LinearLayout layout;
            TextView title;
            TextView snippet;
            SeekBar seekBar;

            public WindowViewHolder2() {
                layout = new LinearLayout(MapOrderActivity.this);
                layout.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);

                title = new TextView(MapOrderActivity.this);
                title.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.addView(title);

                snippet = new TextView(MapOrderActivity.this);
                snippet.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.addView(snippet);

                seekBar = new SeekBar(MapOrderActivity.this);
                seekBar.setLayoutParams(new ViewGroup.LayoutParams(350,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                seekBar.setMax(100);
                seekBar.setProgress(seekBar.getMax());
                layout.addView(seekBar);
            }
        }

        /**
         * Nothing is released on detach, because views stay cached in the wrapper for reuse.
         */
        @Override
        public void onInfoWindowDettached(Marker marker, View view) {
        }
    }

    @Override
    protected void onPause() {
        // The map view receives each pause, resume, stop and destroy call so it can manage its own
        // rendering resources.
        mapview.onPause();
        super.onPause();
        // Keeps the inherited `isPause` flag in step with the activity's visibility. `onResume`
        // clears it.
        isPause = true;
    }

    @Override
    protected void onResume() {
        mapview.onResume();
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onStop() {
        mapview.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Location updates are removed before the map is destroyed, so `onLocationChanged` stops
        // moving markers on a map that is being torn down.
        locationManager.removeUpdates(this);
        mapview.onDestroy();
        super.onDestroy();
    }

}
