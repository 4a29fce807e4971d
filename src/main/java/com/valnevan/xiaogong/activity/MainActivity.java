/*
 * Runs the worker's home screen. It binds its own views and those of a sliding side menu, starts
 * MsgService, listens for local push broadcasts, tracks location and registers an update check.
 * Each resume asks the server for the first-page data, and setHandlerMessage fills in the stats,
 * the message list, the unread badge and the work state from the reply; it also opens
 * MapOrderActivity when an order is still running. The accept and appointment toggles decide which
 * work mode the start button sends. A successful workMode reply redraws the screen through
 * setWorkMode, using the workMode field that was set just before the request. Push extras become
 * EventBus events, and a cancel event is matched against the order last shown.
 */
package com.valnevan.xiaogong.activity;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.basecode.manager.AppManager;
import com.basecode.utils.DateUtil;
import com.basecode.utils.ToastUtil;
import com.basecode.utils.Tools;
import com.bumptech.glide.Glide;
import com.chaychan.library.ExpandableLinearLayout;
import com.creativearmy.sdk.APIConnection;
import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.base.BaseActivity;
import com.valnevan.xiaogong.contacts.Contacts;
import com.valnevan.xiaogong.model.CancleOrderBean;
import com.valnevan.xiaogong.model.CloseOrderBean;
import com.valnevan.xiaogong.model.GetMoneyBean;
import com.valnevan.xiaogong.model.JPushInfo;
import com.valnevan.xiaogong.model.MainInfoResult;
import com.valnevan.xiaogong.model.OrderInfo;
import com.valnevan.xiaogong.model.ProductBean;
import com.valnevan.xiaogong.model.ShowOrderBean;
import com.valnevan.xiaogong.service.MsgService;
import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements TencentLocationListener so that this activity itself receives the location updates
 * requested in initView.
 */
public class MainActivity extends BaseActivity implements TencentLocationListener {

    @BindView(R.id.ell_product)
    ExpandableLinearLayout ellProduct;

    @BindView(R.id.person_name_tv)
    TextView personNameTv;

    @BindView(R.id.user_ico)
    ImageView personIco;

    @BindView(R.id.unread_nums_tv)
    TextView unreadNumsTv;

    @BindView(R.id.msg_ico)
    ImageView msgIco;

    @BindView(R.id.iv_arrow)
    ImageView ivArrow;

    @BindView(R.id.start_tv)
    TextView startTv;

    @BindView(R.id.work_left_ly)
    LinearLayout workLeftLy;

    @BindView(R.id.work_right_ly)
    LinearLayout workRightLy;

    @BindView(R.id.accept_ico)
    ImageView acceptIco;

    @BindView(R.id.accept_tv)
    TextView acceptTv;

    @BindView(R.id.make_ico)
    ImageView makeIco;

    @BindView(R.id.make_tv)
    TextView makeTv;

    @BindView(R.id.play_type_one_ly)
    LinearLayout playTypeOneLy;

    @BindView(R.id.play_type_two_ly)
    LinearLayout playTypeTwoLy;


    @BindView(R.id.stars_tv)
    TextView starsTv;

    @BindView(R.id.order_nums)
    TextView orderNums;

    @BindView(R.id.today_order_tv)
    TextView todayOrderTv;


    @BindView(R.id.user_center_ico)
    ImageView userCenterIco;

    /**
     * These menu views carry no BindView annotation; initMenu looks them up in the sliding menu's
     * layout, which does not yet exist when ButterKnife.bind runs in initContentView.
     */
    private ImageView userIco;
    private TextView userNameTv;
    private TextView userNumsTv;
    private TextView userAgeTv;
    private RelativeLayout myMoneyRly;

    @BindView(R.id.income_tv)
    TextView incomeTv;

    @BindView(R.id.play_type_tv)
    TextView playTypeTv;

    private LinearLayout modifyUserInfoLy;
    private RelativeLayout mySettingRly;
    private RelativeLayout myOrderRly;
    private RelativeLayout myResultRly;
    private RelativeLayout myRecommendRly;
    private RelativeLayout myServiceRly;

    @BindView(R.id.discount_rly)
    LinearLayout discountRly;

    @BindView(R.id.action_rly)
    LinearLayout actionRly;

    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;

    private SlidingMenu slidingMenu;

    private AlertDialog upDateDialog;

    /**
     * Two back presses must fall within this 3000 ms window for eixt to close the app.
     */
    private final long EXIT_APP_TIME_INTERVAL = 3 * 1000;
    /**
     * Zero means no earlier back press has been recorded.
     */
    private long clickBackTime = 0L;

    //是否接受订单
    private boolean isAccept = true;
    //是否预约订单
    private boolean isMark = false;

    //"立即开工"或"收工"
    private String serviceStatus = "立即开工";

    /**
     * Holds the last successful first-page reply; a running order is read from it.
     */
    private MainInfoResult mainInfoResult;

    /**
     * Starts empty, so the first setMsgExpandLy shows the placeholder row. It is replaced only
     * when a reply carries a non-null msg_list, so a reply without one keeps the previous
     * messages.
     */
    private List<MainInfoResult.MessageInfo> msgList= new ArrayList<>();


    /**
     * 订单接单模式
     * both 预约服务，立即服务都有
     * right_now 立即服务
     * appointment 预约服务
     * stop_work 停止接单
     */
    private String workMode;

    /**
     * MessageReceiver checks incoming intents against this action, and registerMessageReceiver
     * filters on it.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.valnevan.xiaogong.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    private MessageReceiver mMessageReceiver;

    /**
     * setContentView must come before ButterKnife.bind, or the annotated views would not be found.
     * The receiver registered here is unregistered in onDestroy.
     */
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        Intent intent = new Intent(this, MsgService.class);
        startService(intent);
        registerMessageReceiver();

    }

    /**
     * 开启忽略电池模式
     */
    private void checkDozeExclusion() {
        // 判断Android版本，6.0及以上才执行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 获取当前的包名
            String packageName = getPackageName();
            Intent intent = new Intent();
            PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
            //判断此应用是否在白名单中(是否允许Doze的设限模式下工作)
            if (!mgr.isIgnoringBatteryOptimizations(packageName)) {
                try {
                    //此动作当前APP设置Doze模式白名单
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    //添加当前app到白名单中
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                APIConnection.printLog("xiaogong is doze whitelised");
            }
        }
    }

    @Override
    protected void initView() {
        // Updates arrive every 5000 ms at administrative-area level, so onLocationChanged can read
        // province and city. Caching is off, so each callback carries a new fix rather than a
        // stored one.
        locationManager = TencentLocationManager.getInstance(this);
        locationRequest = TencentLocationRequest.create();
        locationRequest.setInterval(5000);
        locationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        locationRequest.setAllowCache(false);
        locationManager.requestLocationUpdates(locationRequest, this);
        // setDrawer fills the menu fields that initListener and setUserInfo read, so it must run
        // before either of them.
        setDrawer();
        checkVersion();
    }

    @Override
    protected void initData() {
        // The initial selection matches isAccept = true and isMark = false, so the start button
        // begins enabled.
        acceptIco.setSelected(true);
        makeIco.setSelected(false);
        startTv.setSelected(true);
        startTv.setClickable(true);
    }

    /**
     * Several listeners here are attached to menu views found in initMenu; those fields are null
     * until initView has run.
     */
    @Override
    protected void initListener() {

        ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle fires the state listener below, which turns the arrow to match.
                ellProduct.toggle();
            }
        });

        ellProduct.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
            @Override
            public void onStateChanged(boolean isExpanded) {
                doArrowAnim(isExpanded);
            }
        });

        startTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tools.isFastClick filters out rapid repeat taps so that a double tap sends only
                // one request.
                if (!Tools.isFastClick()) {
                    // The button label decides the action. The start label sends a mode built from
                    // the two flags: accept plus appointment sends both, accept alone sends
                    // right_now, appointment alone sends appointment. Any other label sends
                    // stop_work. With both flags off nothing is sent, but the toggles below have
                    // already disabled the button in that case.
                    if ("立即开工".equalsIgnoreCase(serviceStatus)){
                        if (isAccept && isMark){
                            // workMode is stored before the request because the success reply
                            // carries no mode and setWorkMode reads this field.
                            workMode = "both";
                            startWork("both");
                        } else {
                            if (isAccept && !isMark) {
                                workMode = "right_now";
                                startWork("right_now");
                            } else if (!isAccept && isMark) {
                                workMode = "appointment";
                                startWork("appointment");
                            }
                        }
                    } else {
                        workMode = "stop_work";
                        startWork("stop_work");
                    }
                }
            }
        });

        acceptTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips immediate-order acceptance. The start button is disabled only when both
                // this flag and isMark end up false; for example, turning accept off while
                // appointment is already off disables it.
                isAccept = !isAccept;
                acceptIco.setSelected(isAccept);
                if (!isAccept && !isMark) {
                    startTv.setSelected(false);
                    startTv.setClickable(false);
                } else {
                    startTv.setSelected(true);
                    startTv.setClickable(true);
                }
            }
        });

        workRightLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same rule as the accept toggle, applied to the appointment flag. The whole
                // right-hand layout is the tap target here, while for accept it is only the text.
                isMark = !isMark;
                makeIco.setSelected(isMark);
                if (!isAccept && !isMark) {
                    startTv.setSelected(false);
                    startTv.setClickable(false);
                } else {
                    startTv.setSelected(true);
                    startTv.setClickable(true);
                }
            }
        });

        userCenterIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // slidingMenu is created in setDrawer; the check avoids a crash if that has not
                // happened.
                if (slidingMenu != null) {
                    slidingMenu.toggle();
                }
            }
        });

        discountRly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, DiscountActivity.class));
            }
        });

        myResultRly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyPerformanceActivity.class));
            }
        });

        myRecommendRly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, RecommendActivity.class));
            }
        });

        myMoneyRly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyMoneyActivity.class));
            }
        });

        actionRly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, RewardActionActivity.class));
            }
        });

        msgIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SystemMsgActivity.class));
                // The badge is hidden as soon as the message screen opens; the next first-page
                // reply on resume sets it again from the server's count.
                unreadNumsTv.setVisibility(View.GONE);
            }
        });

        modifyUserInfoLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ModifyPersonInfoActivity.class));
            }
        });

        myOrderRly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, OrderListActivity.class));
            }
        });

        myServiceRly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ServiceCenterActivity.class));
            }
        });

        mySettingRly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });
    }

    /**
     * The cancel is acted on only if it targets the last new order shown to the worker. A match
     * posts CloseOrderBean and shows the server's message.
     */
    @Subscribe
    public void onEventMainThread(CancleOrderBean cancleOrderBean) {
        // orderInfo stays null until a new-order push arrives, so a cancel received before any
        // order was shown is ignored.
        if (cancleOrderBean != null && orderInfo != null) {
            // The ids are compared ignoring case, so only a cancel for the order most recently
            // pushed closes its dialog.
            if (cancleOrderBean.getOrderId().equalsIgnoreCase(orderInfo.getOrder_id())) {
                EventBus.getDefault().post(new CloseOrderBean());
                ToastUtil.showToast(MainActivity.this, cancleOrderBean.getMsg());
            }
        }
    }

    /**
     * Handles two reply types, told apart by obj and act: firstPage refreshes the whole screen,
     * and workMode confirms a start or stop. Any other message is ignored here.
     */
    @Override
    protected void setHandlerMessage(JSONObject msgJson) {
        if (msgJson.optString("obj").equals("worker") && msgJson.optString("act").equals("firstPage")) {
            if (msgJson.optString("status").equals("success")) {
                // Gson maps the whole reply, so info and runing_order both come from the same
                // object.
                mainInfoResult = new Gson().fromJson(msgJson.toString(), MainInfoResult.class);
                if (mainInfoResult != null) {
                    //获取页面基本信息UI
                    if (mainInfoResult.getInfo() != null) {
                        starsTv.setText(mainInfoResult.getInfo().getStar());
                        orderNums.setText(mainInfoResult.getInfo().getTotal_order_num() + "单");
                        todayOrderTv.setText(mainInfoResult.getInfo().getToday_order_num());
                        incomeTv.setText(mainInfoResult.getInfo().getToday_income());
                        // The server's mode overwrites the local one, so the setWorkMode call
                        // below shows what the server holds rather than the last button tap.
                        workMode = mainInfoResult.getInfo().getWork_mode();
                        if (mainInfoResult.getInfo().getMsg_list() != null) {
                            msgList = mainInfoResult.getInfo().getMsg_list();
                        }
                        setMsgExpandLy();
                        // The badge is capped. For example, an unread count of "5" shows 5, "150"
                        // shows 99, and "0" hides the badge. An empty value leaves the badge as it
                        // was.
                        if (!TextUtils.isEmpty(mainInfoResult.getInfo().getUnread())) {
                            long unreadNums = Long.parseLong(mainInfoResult.getInfo().getUnread());
                            if (unreadNums > 0) {
                                if (unreadNums <= 99) {
                                    unreadNumsTv.setText(mainInfoResult.getInfo().getUnread());
                                } else {
                                    unreadNumsTv.setText("99");
                                }
                                unreadNumsTv.setVisibility(View.VISIBLE);
                            } else {
                                unreadNumsTv.setVisibility(View.GONE);
                            }
                        }
                        // Only the status "working" redraws the screen from workMode; any other
                        // status resets to the start label and the first layout.
                        if ("working".equals(mainInfoResult.getInfo().getStatus())) {
                            setWorkMode();
                        } else {
                            serviceStatus = "立即开工";
                            playTypeOneLy.setVisibility(View.VISIBLE);
                            playTypeTwoLy.setVisibility(View.GONE);
                            startTv.setText(serviceStatus);
                        }
                    }

                    // The running order is forced to right_now before it goes to MapOrderActivity.
                    // getData runs on every resume, so as long as the server still reports this
                    // order, each return to this screen opens the map screen again.
                    if (mainInfoResult.getRuning_order() != null && !TextUtils.isEmpty(mainInfoResult.getRuning_order().getOrder_id())) {
                        mainInfoResult.getRuning_order().setMtype("right_now");
                        Intent intent = new Intent(MainActivity.this, MapOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("orderInfo", mainInfoResult.getRuning_order());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
            } else {
                // On failure the server's ustr text is shown, and the screen keeps its previous
                // values.
                ToastUtil.showToast(this, msgJson.optString("ustr"));
            }
        } else if (msgJson.optString("obj").equals("worker") && msgJson.optString("act").equals("workMode")) {
            if (msgJson.optString("status").equals("success")) {
                // Uses the workMode set in the start button's handler. The toast appears only when
                // that mode puts the label at 收工, which means a start request succeeded.
                setWorkMode();
                if ("收工".equals(serviceStatus)) {
                    ToastUtil.showToast(this, "您已进入接单模式，请注意接收订单");
                }
            } else {
                ToastUtil.showToast(this, msgJson.optString("ustr"));
            }
        }
    }

    /**
     * The three working modes switch to the 收工 label and the second layout, each with its own
     * description. stop_work and unknow switch back to the start label and the first layout. Any
     * other value, including null, leaves serviceStatus and the layouts as they were and only
     * re-sets the button text.
     */
    private void setWorkMode() {
        if ("both".equals(workMode)) {
            serviceStatus = "收工";
            playTypeOneLy.setVisibility(View.GONE);
            playTypeTwoLy.setVisibility(View.VISIBLE);
            playTypeTv.setText("接受立即服务中\n接受预约服务中");
        } else if ("right_now".equals(workMode)) {
            serviceStatus = "收工";
            playTypeOneLy.setVisibility(View.GONE);
            playTypeTwoLy.setVisibility(View.VISIBLE);
            playTypeTv.setText("接受立即服务中");
        } else if ("appointment".equals(workMode)) {
            serviceStatus = "收工";
            playTypeOneLy.setVisibility(View.GONE);
            playTypeTwoLy.setVisibility(View.VISIBLE);
            playTypeTv.setText("接受预约服务中");
        } else if ("stop_work".equals(workMode) || ("unknow".equals(workMode))) {
            serviceStatus = "立即开工";
            playTypeOneLy.setVisibility(View.VISIBLE);
            playTypeTwoLy.setVisibility(View.GONE);
        }
        startTv.setText(serviceStatus);
    }

    /**
     * The reply is handled in the workMode branch of setHandlerMessage; person_id comes from
     * BaseApplication.
     */
    private void startWork(String workType) {
        //接单模式(both:都有  right_now:立即服务 appointment:预约服务 stop_work:停止接单)
        HashMap<String, Object> req = new HashMap<String, Object>();
        req.put("obj", "worker");
        req.put("act", "workMode");
        req.put("work_mode", workType);
        req.put("person_id", BaseApplication.personId);
        APIConnection.send(req);
    }

    /**
     * Called from onResume, so the first-page data is fetched again each time the screen comes
     * back to the front.
     */
    private void getData() {
        HashMap<String, Object> req = new HashMap<String, Object>();
        req.put("obj", "worker");
        req.put("act", "firstPage");
        req.put("person_id", BaseApplication.personId);
        APIConnection.send(req);
    }

    private void setMsgExpandLy() {
        // Clearing first keeps repeated replies from stacking the same rows twice.
        ellProduct.removeAllViews();
        if (msgList.size() == 0){
            View view = View.inflate(this, R.layout.item_real_time_msg_layout, null);
            // The placeholder has an empty time, so refreshUI hides its time view and only the
            // text shows.
            ProductBean productBean = new ProductBean("", "暂无内容");
            ViewHolder viewHolder = new ViewHolder(view, productBean);
            viewHolder.refreshUI();
            ellProduct.addItem(view);
        } else {
            // Adds one row per message in list order, each filled through its own ViewHolder.
            for (int i = 0; i < msgList.size(); i++) {
                View view = View.inflate(this, R.layout.item_real_time_msg_layout, null);
                ProductBean productBean = new ProductBean(msgList.get(i).getDtime(), msgList.get(i).getContent());
                ViewHolder viewHolder = new ViewHolder(view, productBean);
                viewHolder.refreshUI();
                ellProduct.addItem(view);
            }
        }
    }

    private void setDrawer() {
        // The menu slides in from the left and can be dragged from anywhere on the screen. setMenu
        // must come before initMenu because initMenu searches the menu's view.
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
        slidingMenu.setMenu(R.layout.sliding_menu_layout);
        initMenu();

    }

    /**
     * Every lookup goes through slidingMenu.getMenu(), since these views live in
     * sliding_menu_layout and not in the activity's content view.
     */
    private void initMenu() {
        userIco = (ImageView) slidingMenu.getMenu().findViewById(R.id.user_ico);
        userNameTv = (TextView) slidingMenu.getMenu().findViewById(R.id.user_name_tv);
        userNumsTv = (TextView) slidingMenu.getMenu().findViewById(R.id.user_nums_tv);
        userAgeTv = (TextView) slidingMenu.getMenu().findViewById(R.id.user_age_tv);

        myMoneyRly = (RelativeLayout) slidingMenu.getMenu().findViewById(R.id.my_money_rly);
        modifyUserInfoLy = (LinearLayout) slidingMenu.getMenu().findViewById(R.id.modify_user_info_ly);
        mySettingRly = (RelativeLayout) slidingMenu.getMenu().findViewById(R.id.my_setting_rly);
        myOrderRly = (RelativeLayout) slidingMenu.getMenu().findViewById(R.id.my_order_rly);
        myResultRly = (RelativeLayout) slidingMenu.getMenu().findViewById(R.id.my_result_rly);
        myServiceRly = (RelativeLayout) slidingMenu.getMenu().findViewById(R.id.my_service_rly);
        myRecommendRly = (RelativeLayout) slidingMenu.getMenu().findViewById(R.id.my_recommend_rly);

        slidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
            }
        });

    }


    /**
     * Expanding turns the arrow from 0 to 180 degrees. Collapsing runs from -180 to 0; since -180
     * and 180 look the same, the arrow turns back without a jump.
     */
    private void doArrowAnim(boolean isExpand) {
        if (isExpand) {
            ObjectAnimator.ofFloat(ivArrow, "rotation", 0f, 180f).start();
        } else {
            ObjectAnimator.ofFloat(ivArrow, "rotation", -180f, 0f).start();
        }
    }

    /**
     * Registered with the app's file provider authority. The listener is unregistered in
     * onDestroy.
     */
    private void checkVersion() {
        PgyUpdateManager.register(MainActivity.this, "com.valnevan.xiaogong.fileProvider",
                new UpdateManagerListener() {
                    @Override
                    public void onUpdateAvailable(final String result) {
                        final AppBean appBean = getAppBeanFromString(result);
                        // The dialog cannot be cancelled, so the user must either start the
                        // download or exit the app.
                        upDateDialog = new AlertDialog.Builder(MainActivity.this)
                                .setTitle("更新")
                                .setMessage(appBean.getReleaseNote())
                                .setCancelable(false)
                                .setNegativeButton(
                                        "确认更新",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int i) {
                                                startDownloadTask(
                                                        MainActivity.this,
                                                        appBean.getDownloadURL());
                                            }
                                        }).setNeutralButton("退出应用",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Dismissing and nulling the dialog before exit
                                                // keeps a closed dialog from lingering on the
                                                // activity.
                                                if (upDateDialog != null) {
                                                    upDateDialog.dismiss();
                                                    upDateDialog = null;
                                                }
                                                AppManager.getAppManager().AppExit(BaseApplication.baseApplication);
                                            }
                                        }).show();
                    }

                    @Override
                    public void onNoUpdateAvailable() {
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // Back never finishes this screen directly; it only feeds the double-press exit check.
        eixt();
    }

    /**
     * For example, a press at time t shows the hint. A second press at t + 2000 ms exits the app.
     * A second press at t + 4000 ms instead restarts the window at that time and shows the hint
     * again.
     */
    private void eixt() {
        if (clickBackTime == 0L) {
            clickBackTime = System.currentTimeMillis();
            ToastUtil.showToast(MainActivity.this, "再按一次退出程序");
        } else {
            long nowTime = System.currentTimeMillis();
            // The check uses strictly greater than, so a press exactly 3000 ms after the first
            // still exits.
            if (nowTime - clickBackTime > EXIT_APP_TIME_INTERVAL) {
                clickBackTime = nowTime;
                ToastUtil.showToast(MainActivity.this, "再按一次退出程序");
            } else {
                AppManager.getAppManager().AppExit(BaseApplication.baseApplication);
            }
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int result, String reason) {
        // On an error the shared Contacts coordinates keep their previous values; only the failure
        // reason is logged.
        if (result == TencentLocation.ERROR_OK) {
            if (tencentLocation != null) {
                Contacts.latitude = tencentLocation.getLatitude();
                Contacts.longitude = tencentLocation.getLongitude();
                // Province and city are joined with no separator into one string.
                Contacts.locationCity = tencentLocation.getProvince() + tencentLocation.getCity();
            }
            // These lines also log when the location object is null; in that case they print the
            // stored values.
            Log.e("location", "location city:" + Contacts.locationCity);
            Log.e("location", "location longitude:" + Contacts.longitude);
            Log.e("location", "location latitude:" + Contacts.latitude);
        } else {
            Log.e("location", "location failed:" + reason);
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }


    /**
     * The notification extra is removed once its order dialog is shown, so a later resume does not
     * show it again.
     */
    @Override
    protected void onResume() {
        // isPause is cleared here and set again in onPause.
        super.onResume();
        isPause = false;
        // User details are read from Contacts on each resume, so changes made to those values
        // elsewhere appear when the user returns.
        setUserInfo();
        if (getIntent().hasExtra("notificationOrderInfo")) {
            showServiceOrderDialog((OrderInfo) getIntent().getSerializableExtra("notificationOrderInfo"));
            getIntent().removeExtra("notificationOrderInfo");
        }
        // Refreshes stats, messages, badge and work state; the reply may also open a running
        // order.
        getData();
    }

    /**
     * The same avatar goes to the header icon and the menu icon. Both loads are skipped when
     * userFid is empty, fall back to icon_header on error, and are cropped to a circle.
     */
    private void setUserInfo() {
        if (!TextUtils.isEmpty(Contacts.userFid)) {
            Glide.with(this).load(BaseApplication.IMAGE_URL + Contacts.userFid).error(R.drawable.icon_header).bitmapTransform(new CropCircleTransformation(this)).into(personIco);
        }

        if (!TextUtils.isEmpty(Contacts.userFid)) {
            Glide.with(this).load(BaseApplication.IMAGE_URL + Contacts.userFid).error(R.drawable.icon_header).bitmapTransform(new CropCircleTransformation(this)).into(userIco);
        }

        // Name, ID and work years are set even when empty, so Contacts must hold these values
        // before the first resume.
        personNameTv.setText(Contacts.name);
        userNameTv.setText(Contacts.name);
        userNumsTv.setText("ID：" + Contacts.ID);
        userAgeTv.setText("工龄：" + Contacts.userAge);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the reset in onResume.
        isPause = true;
    }

    /**
     * Parses the push extras and turns them into EventBus events. Only a new order replaces
     * orderInfo, so the cancel handler compares against the order shown. Any exception drops the
     * message without notice.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Only the action registered in registerMessageReceiver is handled; the extras
                // JSON holds the push payload.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    if (!TextUtils.isEmpty(extras)) {
                        JPushInfo jPushInfo = new Gson().fromJson(extras, JPushInfo.class);
                        if (jPushInfo != null) {
                            if ("right_now".equals(jPushInfo.getMtype()) || "appointment".equals(jPushInfo.getMtype())) {
                                // orderInfo is replaced before posting, so a later cancel push is
                                // compared against this order.
                                orderInfo = jPushInfo.getInfo();
                                // The push type is copied into the order itself so that
                                // ShowOrderBean subscribers can tell an immediate order from an
                                // appointment.
                                jPushInfo.getInfo().setMtype(jPushInfo.getMtype());
                                EventBus.getDefault().post(new ShowOrderBean(jPushInfo.getInfo()));
                            } else if ("order_cancel".equals(jPushInfo.getMtype())) {
                                // The cancel carries the order id and the push content;
                                // onEventMainThread uses the content as the toast text.
                                EventBus.getDefault().post(new CancleOrderBean(jPushInfo.getInfo().getOrder_id(), jPushInfo.getInfo().getContent()));
                            } else if ("order_finish".equals(jPushInfo.getMtype())) {
                                // A finished order only posts an empty GetMoneyBean; the
                                // subscribers decide what to refresh.
                                EventBus.getDefault().post(new GetMoneyBean());
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * LocalBroadcastManager delivers only broadcasts sent inside this app's process.
     */
    private void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Unregisters the update manager, the receiver registered in initContentView and the location
     * updates requested in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PgyUpdateManager.unregister();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        // locationManager is set in initView; this stops the 5000 ms updates started there.
        locationManager.removeUpdates(this);
    }

    /**
     * Each message row gets its own holder, which binds the row's two TextViews and fills them
     * from one ProductBean.
     */
    class ViewHolder {

        @BindView(R.id.msg_time_tv)
        TextView msgTimeTv;
        @BindView(R.id.msg_tv)
        TextView msgTv;

        ProductBean productBean;

        public ViewHolder(View view, ProductBean productBean) {
            // Binding happens in the constructor, so refreshUI can be called right away.
            ButterKnife.bind(this, view);
            this.productBean = productBean;
        }

        private void refreshUI() {
            // An empty time hides the time view. For example, the placeholder row built with ""
            // shows only its text.
            if (TextUtils.isEmpty(productBean.getMsgTime())) {
                msgTimeTv.setVisibility(View.GONE);
            } else {
                msgTimeTv.setVisibility(View.VISIBLE);
                // The message time is stored in seconds and multiplied by 1000 to get
                // milliseconds, so "60" becomes 60000 ms before it is formatted as HH:mm. A
                // non-numeric time makes Long.parseLong throw.
                msgTimeTv.setText(DateUtil.toStrDate(Long.parseLong(productBean.getMsgTime()) * 1000, "HH:mm"));
            }
            msgTv.setText(productBean.getMsgStr());
        }
    }

}
