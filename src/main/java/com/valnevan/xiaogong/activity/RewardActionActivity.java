/*
 * Shows the current reward campaign and the worker's progress in it. initData sends
 * worker/rewardAction for BaseApplication.personId. setHandlerMessage reads the matching reply
 * into RewardActionResult and fills the title, date range, requirement, progress bar and the
 * worker's figures. A failed reply puts a no-campaign text in the title and toasts ustr.
 */
package com.valnevan.xiaogong.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.basecode.utils.DateUtil;
import com.basecode.utils.ToastUtil;
import com.creativearmy.sdk.APIConnection;
import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.base.BaseActivity;
import com.valnevan.xiaogong.model.RewardActionResult;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 奖励活动：当前活动的要求与时间，以及我在活动期间的进度（完成单数、百分比、星级、收入）。
 */
public class RewardActionActivity extends BaseActivity {
    @BindView(R.id.back_ico)
    ImageView backIco;
    @BindView(R.id.action_title_tv)
    TextView actionTitleTv;
    @BindView(R.id.action_time_tv)
    TextView actionTimeTv;
    @BindView(R.id.action_target_tv)
    TextView actionTargetTv;
    @BindView(R.id.action_progress)
    ProgressBar actionProgress;
    @BindView(R.id.my_order_num_tv)
    TextView myOrderNumTv;
    @BindView(R.id.my_star_tv)
    TextView myStarTv;
    @BindView(R.id.my_money_tv)
    TextView myMoneyTv;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_reward_action);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        HashMap<String, Object> req = new HashMap<>();
        req.put("obj", "worker");
        req.put("act", "rewardAction");
        req.put("person_id", BaseApplication.personId);
        // The answer comes back through setHandlerMessage, not from this call.
        APIConnection.send(req);
    }

    @Override
    protected void initListener() {
        backIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setHandlerMessage(JSONObject jsonObject) {
        // Only replies whose obj and act both match this request are handled.
        if (jsonObject.optString("obj").equals("worker") && jsonObject.optString("act").equals("rewardAction")) {
            if (jsonObject.optString("status").equals("success")) {
                // The whole reply is mapped by field name onto RewardActionResult.
                RewardActionResult result = new Gson().fromJson(jsonObject.toString(), RewardActionResult.class);
                if (result != null) {
                    actionTitleTv.setText(result.getTitle());
                    // 活动起止时间为秒
                    if (!TextUtils.isEmpty(result.getStart_t()) && !TextUtils.isEmpty(result.getEnd_t())) {
                        // Multiplying by 1000 turns the stored value into milliseconds before
                        // formatting as yyyy-MM-dd; for example 86400 becomes 86400000. The line
                        // is skipped unless both ends are present.
                        actionTimeTv.setText("活动时间：" + DateUtil.toStrDate(Long.parseLong(result.getStart_t()) * 1000, "yyyy-MM-dd")
                                + " 至 " + DateUtil.toStrDate(Long.parseLong(result.getEnd_t()) * 1000, "yyyy-MM-dd"));
                    }
                    // With order_num 20 and star 4 this reads "活动要求：完成20单，星级不低于4".
                    actionTargetTv.setText("活动要求：完成" + result.getOrder_num() + "单，星级不低于" + result.getStar());
                    if (!TextUtils.isEmpty(result.getPercent())) {
                        // The progress bar moves only when percent is non-empty; otherwise it
                        // keeps its previous value.
                        actionProgress.setProgress(Integer.parseInt(result.getPercent()));
                    }
                    // my_order_num 5 and percent 50 give "我已完成：5单（50%）".
                    myOrderNumTv.setText("我已完成：" + result.getMy_order_num() + "单（" + result.getPercent() + "%）");
                    myStarTv.setText("我的星级：" + result.getMy_star());
                    myMoneyTv.setText("活动期间收入：¥" + result.getMy_money());
                }
            } else {
                // Only the title changes on failure; the other views keep what they showed before.
                actionTitleTv.setText("暂无进行中的奖励活动");
                ToastUtil.showToast(this, jsonObject.optString("ustr"));
            }
        }
    }
}
