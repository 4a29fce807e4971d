/*
 * Shows the worker's referral figures. initData sends a worker/recommend request for
 * BaseApplication.personId, and setHandlerMessage answers the matching reply: on success it parses
 * the whole reply into MyRecommendResult and fills four text views; on failure it toasts the
 * reply's ustr. Replies with any other obj/act pair pass through without effect.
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
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.base.BaseActivity;
import com.valnevan.xiaogong.model.MyRecommendResult;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 我的推荐：我的推荐人、我推荐的人数、每人的奖励与奖励合计。
 */
public class RecommendActivity extends BaseActivity {
    @BindView(R.id.back_ico)
    ImageView backIco;
    @BindView(R.id.its_recommend_tv)
    TextView itsRecommendTv;
    @BindView(R.id.my_recommend_tv)
    TextView myRecommendTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.total_get_tv)
    TextView totalGetTv;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_recommend);
        // Binding must come after setContentView, since the views are looked up in the content
        // just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        HashMap<String, Object> req = new HashMap<>();
        req.put("obj", "worker");
        req.put("act", "recommend");
        req.put("person_id", BaseApplication.personId);
        // No result is returned here; the reply arrives later through setHandlerMessage.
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
        // Both obj and act are compared because this handler may receive replies to other requests
        // too.
        if (jsonObject.optString("obj").equals("worker") && jsonObject.optString("act").equals("recommend")) {
            if (jsonObject.optString("status").equals("success")) {
                // Gson maps the reply's top-level keys onto MyRecommendResult's fields by name, so
                // renaming a field there stops that value from filling.
                MyRecommendResult result = new Gson().fromJson(jsonObject.toString(), MyRecommendResult.class);
                if (result != null) {
                    // 没有推荐人时显示"无"
                    itsRecommendTv.setText("我的推荐人：" + (TextUtils.isEmpty(result.getIts_recommend())
                            ? "无" : result.getIts_recommend()));
                    // For example, my_recommend 3 and price 10 show as "我推荐的人数：3人" and
                    // "每推荐一人奖励：¥10".
                    myRecommendTv.setText("我推荐的人数：" + result.getMy_recommend() + "人");
                    priceTv.setText("每推荐一人奖励：¥" + result.getPrice());
                    totalGetTv.setText("推荐奖励合计：¥" + result.getTotal_get());
                }
            } else {
                // ustr is the reply's text for the user, shown as is.
                ToastUtil.showToast(this, jsonObject.optString("ustr"));
            }
        }
    }
}
