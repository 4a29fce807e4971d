/*
 * Shows the worker's orders with status "wait" in a pull-to-refresh list that pages through the
 * server. getData sends an orderCenter request for currentPage through APIConnection, and
 * setHandlerMessage handles the reply: it replaces the list for page 0 and appends later pages.
 * Pulling down, a successful orderCancel reply and an UpdateXgWaitOrderList event each reset to
 * page 0 and reload; pulling up asks for the next page. currentPage is the state shared between
 * requests and replies. It moves before each send and is stepped back when a reply fails or passes
 * totalPage.
 */
package com.valnevan.xiaogong.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.basecode.utils.ToastUtil;
import com.creativearmy.sdk.APIConnection;
import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.adapter.WaitFinishOrderAdapter;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.base.BaseHandlerLinearLayout;
import com.valnevan.xiaogong.model.OrderInfo;
import com.valnevan.xiaogong.model.UpdateXgWaitOrderList;
import com.valnevan.xiaogong.model.WaitFinishOrderResult;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WaitFinishOrderView extends BaseHandlerLinearLayout implements PullToRefreshBase.OnRefreshListener2 {
    @BindView(R.id.pull_refresh_listview)
    PullToRefreshListView pullToRefreshListView;
    private WaitFinishOrderAdapter waitFinishOrderAdapter;
    private WaitFinishOrderResult waitFinishOrderResult;
    private List<OrderInfo> waitOrderList;
    /**
     * Zero-based page number sent as page_num. Page 0 means the reply replaces the list instead of
     * being appended to it.
     */
    private int currentPage = 0;
    /**
     * Taken from the last successful reply. It keeps its previous value, initially 0, when a
     * reply's totalPage is empty.
     */
    private long totalPage;
    /**
     * Sent as order_status and required in replies, so orderCenter replies carrying any other
     * status are skipped.
     */
    private final String orderStatus = "wait";

    public WaitFinishOrderView(Context context) {
        super(context);
    }

    public WaitFinishOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaitFinishOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // From this registration until onDetachedFromWindow unregisters, EventBus holds this view.
        LayoutInflater.from(mContext).inflate(R.layout.view_wait_finish_layout, this);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        waitOrderList = new ArrayList<>();
        // BOTH turns on both gestures: pulling down calls onPullDownToRefresh and pulling up calls
        // onPullUpToRefresh.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The arguments false, true select only the end (pull-up) loading layout, so these three
        // labels apply to loading more, not to refreshing.
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以刷新...");
        waitFinishOrderAdapter = new WaitFinishOrderAdapter(mContext);
        pullToRefreshListView.setAdapter(waitFinishOrderAdapter);
        // Loads page 0 as soon as the adapter is in place. This uses pullToRefreshListView, so
        // initView's binding must already have run.
        getData();
    }

    @Override
    protected void initListener() {
        pullToRefreshListView.setOnRefreshListener(this);
    }

    @Subscribe
    public void onEventMainThread(UpdateXgWaitOrderList updateWaitOrderList) {
        currentPage = 0;
        getData();
    }

    @Override
    protected void setHandlerMessage(JSONObject jsonObject) {
        if (jsonObject.optString("obj").equals("worker") && jsonObject.optString("act").equals("orderCenter")) {
            if ("wait".equals(jsonObject.optString("order_status"))) {
                // Any matching reply ends the loading spinner, success or not. The null check
                // guards against the field not being bound.
                if (pullToRefreshListView != null)
                    pullToRefreshListView.onRefreshComplete();
                if (jsonObject.optString("status").equals("success")) {
                    waitFinishOrderResult = new Gson().fromJson(jsonObject.toString(), WaitFinishOrderResult.class);
                    if (waitFinishOrderResult != null) {
                        // An empty totalPage keeps the previous value. A non-numeric one makes
                        // Long.parseLong throw NumberFormatException.
                        if (!TextUtils.isEmpty(waitFinishOrderResult.getTotalPage())) {
                            totalPage = Long.parseLong(waitFinishOrderResult.getTotalPage());
                        }
                        // Page 0 takes the reply's own list as the list; later pages add to it.
                        if (currentPage == 0) {
                            waitOrderList = waitFinishOrderResult.getWaitOrderList();
                        } else {
                            waitOrderList.addAll(waitFinishOrderResult.getWaitOrderList());
                        }
                        waitFinishOrderAdapter.notifyDataSetChanged(waitOrderList);
                        // With totalPage 2, pulls up take currentPage to 1, 2 and then 3. The rows
                        // for page 3 are appended, then 3 > 2 steps currentPage back to 2 and
                        // shows the no-more-data toast, so the next pull up asks for page 3 again.
                        if (currentPage > totalPage) {
                            if (currentPage > 0)
                                currentPage--;
                            ToastUtil.showToast(mContext, "已无更多数据");
                        }
                    }
                } else {
                    // A failed pull up gives its page back, so the next pull up asks for it again.
                    if (currentPage > 0)
                        currentPage--;
                    ToastUtil.showToast(mContext, jsonObject.optString("ustr"));

                }
            }
        } else if (jsonObject.optString("obj").equals("worker") && jsonObject.optString("act").equals("orderCancel")) {
            // A successful cancel reloads from page 0, so the list is rebuilt from a fresh reply.
            if (jsonObject.optString("status").equals("success")) {
                currentPage = 0;
                getData();
            } else {
                ToastUtil.showToast(mContext, jsonObject.optString("ustr"));

            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting to 0 makes the reply replace the list rather than add to it.
        currentPage = 0;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is advanced before the request; the reply handler steps it back when it fails
        // or passes totalPage.
        currentPage++;
        getData();
    }

    /**
     * Builds one orderCenter request for whatever currentPage holds at call time.
     * setHandlerMessage matches the reply by obj, act and order_status.
     */
    private void getData() {
        HashMap<String, Object> reqJson = new HashMap<>();
        reqJson.put("obj", "worker");//对象
        reqJson.put("act", "orderCenter");//方法名
        // Read from the static field at each call, so it must be set before the first load in
        // initData.
        reqJson.put("person_id", BaseApplication.personId);
        reqJson.put("order_status", orderStatus);
        reqJson.put("page_num", currentPage);
        APIConnection.send(reqJson);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register call in initView, so the bus stops delivering events to this
        // view.
        EventBus.getDefault().unregister(this);
    }
}
