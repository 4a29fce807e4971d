/*
 * Lets a worker pick one of four cancellation reasons and send an "orderFeedback" request for the
 * order named by the launching intent's "orderId" extra. The four setXStyle methods act as a radio
 * group: each selects its own icon, clears the other three and stores a preset reason text. Only
 * the fourth option enables the free-text field. sendData reads that field only while the fourth
 * option is active, then sends the request through APIConnection. The reply arrives in
 * setHandlerMessage, which returns to MainActivity on success and otherwise shows the reply's
 * "ustr" text.
 */
package com.valnevan.xiaogong.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.basecode.utils.ToastUtil;
import com.creativearmy.sdk.APIConnection;
import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.base.BaseActivity;

import java.util.HashMap;

public class CancleOrderActivity extends BaseActivity {

    @BindView(R.id.back_ico)
    ImageView backIco;
    @BindView(R.id.unconnect_user_ico)
    ImageView unconnectUserIco;
    @BindView(R.id.unconnect_user_ly)
    LinearLayout unconnectUserLy;
    @BindView(R.id.unservice_address_ico)
    ImageView unserviceAddressIco;
    @BindView(R.id.unservice_address_ly)
    LinearLayout unserviceAddressLy;
    @BindView(R.id.notime_ico)
    ImageView notimeIco;
    @BindView(R.id.notime_ly)
    LinearLayout notimeLy;
    @BindView(R.id.other_ico)
    ImageView otherIco;
    @BindView(R.id.other_ly)
    LinearLayout otherLy;
    @BindView(R.id.upload_btn)
    Button uploadBtn;
    @BindView(R.id.other_edt)
    EditText otherEdt;

    /**
     * True only while the fourth, free-text option is chosen; sendData checks it to decide whether
     * to replace the preset reason with the typed text.
     */
    private boolean isOtherReason = false;
    /**
     * Set by every style method, so it always holds the text of the last option tapped until
     * sendData may overwrite it.
     */
    private String cancleOrderReason;
    /**
     * Stays null when the intent has no "orderId" extra, and the request then carries a null
     * order_id.
     */
    private String orderId;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_cancle_order);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("orderId")) {
            orderId = getIntent().getStringExtra("orderId");

        }
        // Selecting the first option here gives the reason a default, so pressing send before any
        // tap still sends a reason.
        setOneStyle();
    }

    @Override
    protected void initListener() {
        backIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        unconnectUserLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOneStyle();
            }
        });
        unserviceAddressLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTwoStyle();
            }
        });
        notimeLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setThreeStyle();
            }
        });
        otherLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFourStyle();
            }
        });
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendData();
            }
        });
    }

    @Override
    protected void setHandlerMessage(JSONObject msg) {
        // Replies are matched on both obj and act, so replies to other requests pass through this
        // screen untouched.
        if (msg.optString("obj").equals("worker") && msg.optString("act").equals("orderFeedback")) {
            if (msg.optString("status").equals("success")) {
                Intent intent = new Intent(this, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainActivity and finishes the
                // activities above it in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else
                ToastUtil.showToast(this, msg.optString("ustr"));
        }
    }

    private void sendData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("obj", "worker");
        params.put("act", "orderFeedback");
        params.put("person_id", BaseApplication.personId);
        // Example: with option four chosen and the field left empty, the reason sent is the empty
        // string, not the preset text set in setFourStyle.
        if (isOtherReason) {
            cancleOrderReason = otherEdt.getText().toString();
        }
        params.put("reason", cancleOrderReason);
        params.put("order_id", orderId);
        APIConnection.send(params);
    }

    private void setOneStyle() {
        isOtherReason = false;
        unconnectUserIco.setSelected(true);
        unserviceAddressIco.setSelected(false);
        notimeIco.setSelected(false);
        otherIco.setSelected(false);
        // Disabling the field stops edits while a preset reason is chosen; any text already typed
        // stays in the field but is not sent.
        otherEdt.setEnabled(false);
        cancleOrderReason = "联系不上用户";

    }

    private void setTwoStyle() {
        isOtherReason = false;
        unconnectUserIco.setSelected(false);
        unserviceAddressIco.setSelected(true);
        notimeIco.setSelected(false);
        otherIco.setSelected(false);
        otherEdt.setEnabled(false);
        cancleOrderReason = "找不到服务地点";

    }

    private void setThreeStyle() {
        isOtherReason = false;
        unconnectUserIco.setSelected(false);
        unserviceAddressIco.setSelected(false);
        notimeIco.setSelected(true);
        otherIco.setSelected(false);
        otherEdt.setEnabled(false);
        cancleOrderReason = "临时有事，没办法进行服务";

    }

    private void setFourStyle() {
        isOtherReason = true;
        unconnectUserIco.setSelected(false);
        unserviceAddressIco.setSelected(false);
        notimeIco.setSelected(false);
        otherIco.setSelected(true);
        // The preset text stored below is only a placeholder for this option, because sendData
        // replaces it with the field's text.
        otherEdt.setEnabled(true);
        cancleOrderReason = "其它原因";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the inherited isPause flag in step with the resume and pause lifecycle.
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }
}
