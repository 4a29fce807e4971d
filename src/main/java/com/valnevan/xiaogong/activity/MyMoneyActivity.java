/*
 * Shows the worker's wallet and withdrawal history using two independent requests, both answered
 * in setHandlerMessage. worker/myMoney returns the balance and rules; worker/exchangeList returns
 * one page of records. Opening the screen and pulling down send both requests, while pulling up
 * sends only the next page. The withdraw button passes balance and limits to NewGetMoneyActivity
 * once a myMoney reply with rules is held, and a successful worker/exchange reply starts a fresh
 * load from page 0.
 */
package com.valnevan.xiaogong.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.basecode.utils.ToastUtil;
import com.creativearmy.sdk.APIConnection;
import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.activity.PhaseTwo.NewGetMoneyActivity;
import com.valnevan.xiaogong.adapter.GetMoneyRecordAdapter;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.base.BaseActivity;
import com.valnevan.xiaogong.model.GetMoneyRecordResult;
import com.valnevan.xiaogong.model.MyMoneyResult;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的钱包：余额、提现中的金额、提现规则，提现入口，提现记录（下拉刷新、上拉分页）。
 */
public class MyMoneyActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    @BindView(R.id.back_ico)
    ImageView backIco;
    @BindView(R.id.left_money_tv)
    TextView leftMoneyTv;
    @BindView(R.id.lock_money_tv)
    TextView lockMoneyTv;
    @BindView(R.id.rule_tv)
    TextView ruleTv;
    @BindView(R.id.get_money_btn)
    Button getMoneyBtn;
    @BindView(R.id.pull_refresh_listview)
    PullToRefreshListView pullToRefreshListView;

    /**
     * 最近一次worker/myMoney的结果；未返回前为null，此时提现按钮只提示并重新获取。
     */
    private MyMoneyResult myMoneyResult;
    /**
     * Holds every record loaded so far across pages. The server's list replaces it on page 0, and
     * later pages are appended.
     */
    private List<GetMoneyRecordResult.GetMoneyRecordInfo> recordInfos = new ArrayList<>();
    private GetMoneyRecordAdapter getMoneyRecordAdapter;
    /**
     * 要请求的页（从0开始），下拉刷新回到0，上拉加一。
     */
    private int currentPage = 0;
    /**
     * 服务器返回的最后一页的页号。
     */
    private long totalPage;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_my_money);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // BOTH enables pull-down refresh and pull-up loading. The labels below apply only to the
        // bottom, pull-up layout.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入...");
        pullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以刷新...");

        getMoneyRecordAdapter = new GetMoneyRecordAdapter(this);
        pullToRefreshListView.setAdapter(getMoneyRecordAdapter);

        // The two requests go out together. Replies are told apart by obj and act, so their
        // arrival order does not matter.
        getData();
        getRecordData();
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

        getMoneyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no rule set held there are no limits to pass on, so the tap asks for them
                // again instead of opening the withdrawal screen.
                if (myMoneyResult == null || myMoneyResult.getRuleInfo() == null) {
                    ToastUtil.showToast(MyMoneyActivity.this, "数据加载中，请稍候");
                    getData();
                } else {
                    // 余额、单次最低和每日最高金额交给提现界面检查
                    Intent intent = new Intent(MyMoneyActivity.this, NewGetMoneyActivity.class);
                    intent.putExtra("leftMoney", myMoneyResult.getLeft_money());
                    intent.putExtra("minMoney", myMoneyResult.getRuleInfo().getMoney_min());
                    intent.putExtra("maxMoney", myMoneyResult.getRuleInfo().getDay_money_max());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void setHandlerMessage(JSONObject jsonObject) {
        if (jsonObject.optString("obj").equals("worker") && jsonObject.optString("act").equals("myMoney")) {
            if (jsonObject.optString("status").equals("success")) {
                myMoneyResult = new Gson().fromJson(jsonObject.toString(), MyMoneyResult.class);
                showMoney();
            } else {
                ToastUtil.showToast(this, jsonObject.optString("ustr"));
            }
        } else if (jsonObject.optString("obj").equals("worker") && jsonObject.optString("act").equals("exchangeList")) {
            // Ends the refreshing state on every exchangeList reply, successful or not. The null
            // check covers the field after unbind has cleared it.
            if (pullToRefreshListView != null) {
                pullToRefreshListView.onRefreshComplete();
            }
            if (jsonObject.optString("status").equals("success")) {
                GetMoneyRecordResult getMoneyRecordResult = new Gson().fromJson(jsonObject.toString(), GetMoneyRecordResult.class);
                // A reply without a record list changes neither the list nor the page counters.
                if (getMoneyRecordResult != null && getMoneyRecordResult.getGetMoneyRecordInfoList() != null) {
                    // 第0页替换列表，之后的页追加
                    if (currentPage == 0) {
                        // On page 0 the field takes the parsed list object itself, and later pages
                        // append to that same object.
                        recordInfos = getMoneyRecordResult.getGetMoneyRecordInfoList();
                    } else {
                        recordInfos.addAll(getMoneyRecordResult.getGetMoneyRecordInfoList());
                    }
                    getMoneyRecordAdapter.notifyDataSetChanged(recordInfos);
                    // An empty or absent total keeps the previous totalPage, which is 0 until the
                    // first reply that carries one. A non-numeric value makes parseLong throw.
                    if (!TextUtils.isEmpty(getMoneyRecordResult.getTotalPage())) {
                        totalPage = Long.parseLong(getMoneyRecordResult.getTotalPage());
                    }
                    // 超过最后一页时退回，下次上拉再请求同一页
                    if (currentPage > totalPage) {
                        if (currentPage > 0) {
                            currentPage--;
                        }
                        ToastUtil.showToast(this, "已无更多数据");
                    }
                }
            } else {
                ToastUtil.showToast(this, jsonObject.optString("ustr"));
            }
        } else if (jsonObject.optString("obj").equals("worker") && jsonObject.optString("act").equals("exchange")
                && jsonObject.optString("status").equals("success")) {
            // 提现界面提交成功：余额和记录都变了
            currentPage = 0;
            getData();
            getRecordData();
        }
    }

    /**
     * 显示余额、提现中的金额和提现规则
     */
    private void showMoney() {
        if (myMoneyResult == null) {
            return;
        }
        leftMoneyTv.setText(myMoneyResult.getLeft_money());
        lockMoneyTv.setText("提现中：" + myMoneyResult.getLock_exchge() + "元");
        MyMoneyResult.RuleInfo ruleInfo = myMoneyResult.getRuleInfo();
        if (ruleInfo != null) {
            // Skipped when the reply has no rules, which leaves the previous rule text on screen.
            ruleTv.setText("提现规则：单次至少" + ruleInfo.getMoney_min() + "元，每日最多提现" + ruleInfo.getDay_exchge_max()
                    + "次、共" + ruleInfo.getDay_money_max() + "元；提现时间：" + weekDayText(ruleInfo.getWeek_day())
                    + " " + ruleInfo.getStart_t() + "-" + ruleInfo.getEnd_t());
        }
    }

    /**
     * "1,2,3"（周一为1，周日为7）显示为"周一、周二、周三"
     */
    private String weekDayText(String weekDay) {
        if (TextUtils.isEmpty(weekDay)) {
            return "";
        }
        // Index i holds the name for day i+1, so '1' maps to 一 and '7' maps to 日.
        String names = "一二三四五六日";
        StringBuilder text = new StringBuilder();
        for (String day : weekDay.split(",")) {
            day = day.trim();
            // Only single digits 1 to 7 are kept. For example, "1, 3,9,07" yields 周一、周三: trim
            // removes the space, 9 is out of range and 07 has two chars.
            if (day.length() == 1 && day.charAt(0) >= '1' && day.charAt(0) <= '7') {
                text.append(text.length() > 0 ? "、周" : "周").append(names.charAt(day.charAt(0) - '1'));
            }
        }
        return text.toString();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Starting over at page 0 also reloads the balance, and the record reply then replaces the
        // list.
        currentPage = 0;
        getData();
        getRecordData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page moves forward before the request; setHandlerMessage steps it back if the server
        // reports fewer pages.
        currentPage++;
        getRecordData();
    }

    /**
     * 获取余额和提现规则
     */
    private void getData() {
        HashMap<String, Object> req = new HashMap<>();
        req.put("obj", "worker");
        req.put("act", "myMoney");
        req.put("person_id", BaseApplication.personId);
        APIConnection.send(req);
    }

    /**
     * 获取提现记录（currentPage页）
     */
    private void getRecordData() {
        HashMap<String, Object> req = new HashMap<>();
        req.put("obj", "worker");
        req.put("act", "exchangeList");
        req.put("person_id", BaseApplication.personId);
        // Sends whatever currentPage holds at call time, so callers set the page first.
        req.put("page_num", currentPage);
        APIConnection.send(req);
    }
}
