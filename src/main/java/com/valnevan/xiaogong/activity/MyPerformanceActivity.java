/*
 * Shows the worker's completion rate, total income, completed order count and completed orders,
 * all from one paged worker/performance request. Every reply rewrites the three figures. It then
 * replaces the order list on page 0 or appends to it on later pages. Pull-down returns to page 0
 * and pull-up asks for the next page. currentPage and totalPage are shared by the pull callbacks
 * and the reply handler, and together they decide whether a reply went past the last page.
 */
package com.valnevan.xiaogong.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.basecode.utils.ToastUtil;
import com.creativearmy.sdk.APIConnection;
import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.adapter.MyPerformanceAdapter;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.base.BaseActivity;
import com.valnevan.xiaogong.model.MyPerformanceResult;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的业绩：完成率、总收入、完成订单数，以及完成的订单（下拉刷新第0页，上拉加载下一页）。
 */
public class MyPerformanceActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    @BindView(R.id.back_ico)
    ImageView backIco;
    @BindView(R.id.finish_rate_tv)
    TextView finishRateTv;
    @BindView(R.id.total_income_tv)
    TextView totalIncomeTv;
    @BindView(R.id.total_order_num_tv)
    TextView totalOrderNumTv;
    @BindView(R.id.pull_refresh_listview)
    PullToRefreshListView pullToRefreshListView;
    @BindView(R.id.empty_tv)
    TextView emptyTv;

    private List<MyPerformanceResult.PerformanceOrderInfo> orderInfos = new ArrayList<>();
    private MyPerformanceAdapter myPerformanceAdapter;
    /**
     * 请求的页（从0开始），下拉回到0，上拉加1
     */
    private int currentPage = 0;
    /**
     * 服务器给出的最后一页
     */
    private long totalPage;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_my_performance);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以刷新...");
        // The list shows this text in place of rows whenever the adapter has none.
        pullToRefreshListView.setEmptyView(emptyTv);

        myPerformanceAdapter = new MyPerformanceAdapter(this);
        pullToRefreshListView.setAdapter(myPerformanceAdapter);

        getData();
    }

    @Override
    protected void initListener() {
        pullToRefreshListView.setOnRefreshListener(this);

        backIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setHandlerMessage(JSONObject jsonObject) {
        if (jsonObject.optString("obj").equals("worker") && jsonObject.optString("act").equals("performance")) {
            if (pullToRefreshListView != null) {
                // Called on success and on failure alike, so the pull indicator always stops; the
                // null check covers the field after unbind.
                pullToRefreshListView.onRefreshComplete();
            }
            if (jsonObject.optString("status").equals("success")) {
                MyPerformanceResult result = new Gson().fromJson(jsonObject.toString(), MyPerformanceResult.class);
                if (result != null) {
                    // The figures come from every page's reply, so loading page 3 refreshes them
                    // too.
                    finishRateTv.setText("完成率：" + result.getFinish_rate() + "%");
                    totalIncomeTv.setText("总收入：¥" + result.getTotal_income());
                    totalOrderNumTv.setText("完成订单：" + result.getTotal_order_num() + "单");
                    // A missing orders array becomes an empty list. Page 0 then still clears the
                    // old rows, and later pages add nothing.
                    List<MyPerformanceResult.PerformanceOrderInfo> orders = result.getOrders() != null
                            ? result.getOrders() : new ArrayList<MyPerformanceResult.PerformanceOrderInfo>();
                    // 第0页替换列表，之后的页追加
                    if (currentPage == 0) {
                        orderInfos = orders;
                    } else {
                        orderInfos.addAll(orders);
                    }
                    myPerformanceAdapter.notifyDataSetChanged(orderInfos);
                    if (!TextUtils.isEmpty(result.getTotal_page())) {
                        // An empty total leaves the previous value, which is 0 before the first
                        // reply that carries one. A non-numeric value makes parseLong throw.
                        totalPage = Long.parseLong(result.getTotal_page());
                    }
                    // 超过最后一页：页码退回，下次上拉仍请求同一页
                    if (currentPage > totalPage) {
                        if (currentPage > 0) {
                            currentPage--;
                        }
                        ToastUtil.showToast(this, "已无更多数据");
                    }
                }
            } else {
                // On failure the list, the figures and the page number stay as they were.
                ToastUtil.showToast(this, jsonObject.optString("ustr"));
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting before the request makes the reply replace the list.
        currentPage = 0;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page moves forward before sending; the reply handler steps it back if it went past
        // the last page.
        currentPage++;
        getData();
    }

    private void getData() {
        HashMap<String, Object> req = new HashMap<>();
        req.put("obj", "worker");
        req.put("act", "performance");
        req.put("person_id", BaseApplication.personId);
        req.put("page_num", currentPage);
        APIConnection.send(req);
    }
}
