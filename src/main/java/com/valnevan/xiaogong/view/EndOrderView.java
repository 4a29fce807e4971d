/*
 * Shows the worker's orders with status finish in a pull-to-refresh list that the server fills one
 * page at a time. It overrides the BaseHandlerLinearLayout hooks: initView inflates and binds the
 * layout and registers with EventBus, initData sets up the list and adapter and requests the first
 * page, and setHandlerMessage handles the orderCenter replies. currentPage is shared by the pull
 * handlers, the refresh event and the reply handler. It is set before each request and read back
 * when the reply comes, to decide whether the list is replaced or appended to.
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
import com.valnevan.xiaogong.adapter.EndOrderAdapter;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.base.BaseHandlerLinearLayout;
import com.valnevan.xiaogong.model.EndOrderListResult;
import com.valnevan.xiaogong.model.OrderInfo;
import com.valnevan.xiaogong.model.UpdateXgWaitOrderList;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description :待完成订单页面
 */
public class EndOrderView extends BaseHandlerLinearLayout implements PullToRefreshBase.OnRefreshListener2 {


    @BindView(R.id.pull_refresh_listview)
    PullToRefreshListView pullToRefreshListView;
    /**
     * Zero-based page index sent as page_num; 0 asks for the first page and causes a full reload.
     */
    private int currentPage = 0;
    /**
     * Parsed from the reply's totalPage string; it keeps its last value when a reply leaves that
     * string empty.
     */
    private long totalPage;
    /**
     * Replaced by the server's list on page 0 and appended to on later pages, then handed to the
     * adapter.
     */
    private List<OrderInfo> endOrderList;
    //     待完成订单状态
    private final String orderStatus = "finish";
    private EndOrderAdapter endOrderAdapter;
    private EndOrderListResult endOrderListResult;


    public EndOrderView(Context context) {
        super(context);
    }

    public EndOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EndOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_wait_finish_layout, this);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

    }

    @Override
    protected void initData() {
        endOrderList = new ArrayList<>();
        // Mode.BOTH enables pulling down to refresh and pulling up for the next page.
        // getLoadingLayoutProxy(false, true) selects only the end layout, so the three labels
        // below apply to pulling up.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以刷新...");

        endOrderAdapter = new EndOrderAdapter(mContext);
        pullToRefreshListView.setAdapter(endOrderAdapter);
        // The first page is requested as soon as the adapter is in place.
        getData();

    }

    @Override
    protected void initListener() {
        pullToRefreshListView.setOnRefreshListener(this);
    }


    /**
     * Description : 刷新界面
     */
    @Subscribe
    public void onEventMainThread(UpdateXgWaitOrderList updateWaitOrderList) {
        // An UpdateXgWaitOrderList event reloads from page 0, just like a pull down.
        currentPage = 0;
        getData();
    }

    @Override
    protected void setHandlerMessage(JSONObject jsonObject) {
        //待完成订单页面
        if ((jsonObject.optString("obj").equals("worker")) && (jsonObject.optString("act").equals("orderCenter")) && "finish".equals(jsonObject.optString("order_status"))) {
            // Only orderCenter replies for status finish get here, so replies for other order
            // lists on the same connection are ignored. The refresh animation stops on success and
            // on failure alike.
            if (pullToRefreshListView != null) {
                pullToRefreshListView.onRefreshComplete();
            }
            if (jsonObject.optString("status").equals("success")) {
                endOrderListResult = new Gson().fromJson(jsonObject.toString(), EndOrderListResult.class);
                if (endOrderListResult != null) {
                    if (!TextUtils.isEmpty(endOrderListResult.getTotalPage())) {
                        // Long.parseLong throws NumberFormatException if totalPage is not a whole
                        // number.
                        totalPage = Long.parseLong(endOrderListResult.getTotalPage());
                    }
                    // Page 0 takes the reply's list object as it is; any later page adds its items
                    // to the list already held.
                    if (currentPage == 0) {
                        endOrderList = endOrderListResult.getEndOrderInfoList();
                    } else {
                        endOrderList.addAll(endOrderListResult.getEndOrderInfoList());
                    }
                    endOrderAdapter.notifyDataSetChanged(endOrderList);

                    // Example: with totalPage 3, a pull up from page 3 asks for page 4. The reply
                    // is still merged, then currentPage drops back to 3 and the no-more-data toast
                    // is shown.
                    if (currentPage > totalPage) {
                        if (currentPage > 0) {
                            currentPage--;
                        }
                        ToastUtil.showToast(mContext, "已无更多数据");
                    }

                }

            } else {
                // On failure the server's ustr text is shown as it is, and a pull up's page is
                // given back so the next pull up asks for it again.
                if (currentPage > 0) {
                    currentPage--;
                }
                ToastUtil.showToast(mContext, jsonObject.optString("ustr"));
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Going back to page 0 makes the reply replace the whole list.
        currentPage = 0;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The increment happens before the request and is undone when the reply fails or shows
        // currentPage past totalPage.
        currentPage++;
        getData();
    }

    private void getData() {
        // The reply is matched in setHandlerMessage by obj, act and order_status, not by page
        // number, so it is applied with whatever currentPage holds when it arrives.
        HashMap<String, Object> req = new HashMap<String, Object>();
        req.put("obj", "worker");
        req.put("act", "orderCenter");
        req.put("person_id", BaseApplication.personId);
        req.put("order_status", orderStatus);
        req.put("page_num", currentPage);
        APIConnection.send(req);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register call in initView; without it the bus would keep delivering
        // events to the detached view.
        EventBus.getDefault().unregister(this);
    }
}
