/*
 * Lets the user finish an order by typing a service price and an optional material price, showing
 * the platform deduction and the resulting income as they type, then submitting the breakdown. On
 * start it reads the order id, an extra amount and a service name from the launching intent, and
 * asks the server for the platform cut when an id is given. The platformCut reply, handled in
 * setHandlerMessage, sets the percentage that showTotalMoney applies on each later price edit. The
 * submit button checks the amounts and sends them; a successful orderFinish reply posts an event
 * and closes the screen, as does a CancleOrderBean event for the same order.
 */
package com.valnevan.xiaogong.activity;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.basecode.utils.ToastUtil;
import com.creativearmy.sdk.APIConnection;
import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.base.BaseActivity;
import com.valnevan.xiaogong.model.CancleOrderBean;
import com.valnevan.xiaogong.model.UpdateXgWaitOrderList;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 挂单详情
 */
public class ListingDetailActivity extends BaseActivity {
    @BindView(R.id.gally2_ly)
    LinearLayout gallyTwoLy;
    @BindView(R.id.gally_ly)
    LinearLayout gallyLy;
    @BindView(R.id.add_service_ly)
    LinearLayout addServiceLy;
    @BindView(R.id.add_material_ly)
    LinearLayout addMaterialLy;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.other_edt)
    EditText otherEdt;
    @BindView(R.id.subtract_money_tv)
    TextView subtractMoneyTv;
    @BindView(R.id.extra_money_tv)
    TextView extraMoneyTv;
    @BindView(R.id.total_money_tv)
    TextView totalMoneyTv;
    @BindView(R.id.service_type_edt)
    EditText serviceTypeEdt;
    @BindView(R.id.service_price_edt)
    EditText servicePriceEdt;
    @BindView(R.id.material_type_edt)
    EditText materialTypeEdt;
    @BindView(R.id.material_price_edt)
    EditText materialPriceEdt;
    private String orderId;
    /**
     * Extra amount from the "otherMoney" intent extra; it is added to the income and sent as
     * "tip". It stays 0 when the extra is missing or empty.
     */
    private double otherMoney = 0;
    private double totalMoney = 0;
    private double totalServiceMoney = 0;
    private double totalMaterialMoney = 0;
    /**
     * Platform share as a fraction: a server "percent" of "10" gives 0.1. It stays 0 until the
     * platformCut reply arrives, so totals computed earlier deduct nothing.
     */
    private double takePercentage = 0;
    /**
     * Deduction in yuan: the service price times takePercentage, truncated to two decimals and
     * later sent as platform_fee.
     */
    private double takePercentageMoney = 0;

    @Override
    protected void initContentView() {
        // The layout must be set before ButterKnife.bind, because every @BindView id is looked up
        // in it.
        setContentView(R.layout.activity_listing_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Decimal input lets "." be typed as the first character, which the watchers in
        // initListener clear.
        servicePriceEdt.setInputType(InputType.TYPE_CLASS_NUMBER |
                InputType.TYPE_NUMBER_FLAG_DECIMAL);
        materialPriceEdt.setInputType(InputType.TYPE_CLASS_NUMBER |
                InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }


    @Override
    protected void initData() {
        gallyLy.removeAllViews();
        gallyTwoLy.removeAllViews();
        // Without an orderId no platformCut request is sent, so takePercentage stays 0 and nothing
        // is deducted.
        if (getIntent().hasExtra("orderId")) {
            orderId = getIntent().getStringExtra("orderId");
            getData();
        }
        // The empty check comes before parsing because Double.parseDouble("") throws
        // NumberFormatException.
        if (getIntent().hasExtra("otherMoney") && !TextUtils.isEmpty(getIntent().getStringExtra("otherMoney"))) {
            otherMoney = Double.parseDouble(getIntent().getStringExtra("otherMoney"));
            extraMoneyTv.setText(String.valueOf(otherMoney));
        }
        if (getIntent().hasExtra("serviceName")) {
            serviceTypeEdt.setText(getIntent().getStringExtra("serviceName"));
        }
    }

    @Subscribe
    public void onEventMainThread(CancleOrderBean evt) {
        // The comparison ignores case. If orderId is null, equalsIgnoreCase(null) returns false
        // and the screen stays open.
        if (evt != null && evt.getOrderId().equalsIgnoreCase(orderId)) {
            ToastUtil.showToast(this, evt.getMsg());
            finish();
        }
    }

    @Override
    protected void initListener() {

        servicePriceEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone "." would make Double.parseDouble throw in showTotalMoney, so it is
                // cleared instead. Clearing fires this watcher again with empty text, which
                // recomputes the totals with a service price of 0.
                if (".".equals(servicePriceEdt.getText().toString())) {
                    servicePriceEdt.setText("");
                } else {
                    showTotalMoney();
                }
            }
        });

        materialPriceEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same guard as for the service price, for the same reason.
                if (".".equals(materialPriceEdt.getText().toString())) {
                    materialPriceEdt.setText("");
                } else {
                    showTotalMoney();
                }
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order. An empty service field is refused first, so a
                // material price alone can't be submitted. Next a zero sum is refused, then a
                // service price under 9.9: 9.5 is refused and 9.9 passes. All use the totals from
                // the last showTotalMoney call.
                if (TextUtils.isEmpty(servicePriceEdt.getText().toString())) {
                    ToastUtil.showToast(ListingDetailActivity.this, "服务价格不能为空");
                } else if (totalServiceMoney + totalMaterialMoney == 0) {
                    ToastUtil.showToast(ListingDetailActivity.this, "金额不能为0，请重新输入");
                } else if (totalServiceMoney < 9.9) {
                    ToastUtil.showToast(ListingDetailActivity.this, "项目费必须大于9.9元，请重新填写");
                } else {
                    sendData();
                }
            }
        });
    }

    /**
     * Recomputes everything from both price fields on every edit, treating an empty field as 0.
     * Example: service 100, material 20, otherMoney 5 and takePercentage 0.1 give a deduction of
     * 10.0 and an income of 100 + 20 + 5 - 10 = 115.0. The texts use Java's double form, so the
     * deduction shows as "10.0元".
     */
    private void showTotalMoney() {
        totalServiceMoney = 0;
        totalMaterialMoney = 0;
        if (!TextUtils.isEmpty(servicePriceEdt.getText().toString())) {
            totalServiceMoney = Double.parseDouble(servicePriceEdt.getText().toString());
        }
        if (!TextUtils.isEmpty(materialPriceEdt.getText().toString())) {
            totalMaterialMoney = Double.parseDouble(materialPriceEdt.getText().toString());
        }
        takePercentageMoney = Double.parseDouble(getTwoNums(totalServiceMoney * takePercentage));
        subtractMoneyTv.setText(takePercentageMoney + "元");

        // The total is truncated as well, so 12.349 becomes 12.34 before it is shown and later
        // sent.
        totalMoney = Double.parseDouble(getTwoNums(totalServiceMoney + totalMaterialMoney + otherMoney - takePercentageMoney));
        totalMoneyTv.setText("您将收入：" + totalMoney + "元");
    }

    /**
     * Keeps two decimals and drops extra digits toward zero: 4.999 gives "4.99", and -1.239 gives
     * "-1.23". The point is always ".", whatever the device's locale, as the result is parsed again.
     */
    private String getTwoNums(double nums) {
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(RoundingMode.DOWN);//设置保留位数去尾

        return df.format(nums);
    }

    @Override
    protected void setHandlerMessage(JSONObject object) {
        // Only the orderFinish and platformCut replies under obj "worker" are handled; any other
        // message is ignored here.
        if (object.optString("obj").equals("worker") && object.optString("act").equals("orderFinish")) {
            if (object.optString("status").equals("success")) {
                // Posting UpdateXgWaitOrderList before finish notifies that event's subscribers of
                // the completed order.
                EventBus.getDefault().post(new UpdateXgWaitOrderList());
                finish();
            } else {
                ToastUtil.showToast(this, object.optString("ustr"));
            }
        } else if (object.optString("obj").equals("worker") && object.optString("act").equals("platformCut")) {
            if (object.optString("status").equals("success")) {
                // The percentage changes only when the reply carries one. The income line shows
                // the reply's "tip" field as it is, and the deduction text stays unchanged until a
                // price field is edited.
                if (!TextUtils.isEmpty(object.optString("percent"))) {
                    takePercentage = Double.parseDouble(object.optString("percent")) / 100;
                }
                totalMoneyTv.setText("您将收入：" + object.optString("tip") + "元");

            } else {
                ToastUtil.showToast(this, object.optString("ustr"));
            }
        }
    }


    /**
     * Asks the server for the platform cut of this order; the answer comes back through
     * setHandlerMessage with act "platformCut".
     */
    private void getData() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("obj", "worker");
        maps.put("act", "platformCut");
        maps.put("person_id", BaseApplication.personId);
        maps.put("order_id", orderId);
        APIConnection.send(maps);
    }

    /**
     * Builds info with service_fee and material_fee, each a map under key "1" holding a title and
     * a price, plus the note, platform_fee, tip and total. The last three are sent as strings.
     */
    private void sendData() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("obj", "worker");
        maps.put("act", "orderFinish");
        maps.put("person_id", BaseApplication.personId);
        try {
            JSONObject info = new JSONObject();
            JSONObject serviceFee = new JSONObject();
            JSONObject serviceFeeItem = new JSONObject();
            serviceFeeItem.put("title", "服务费");
            serviceFeeItem.put("price", totalServiceMoney);
            serviceFee.put("1", serviceFeeItem);
            info.put("service_fee", serviceFee);
            JSONObject materialFee = new JSONObject();
            JSONObject materialFeeItem = new JSONObject();
            materialFeeItem.put("title", "材料费");
            // An empty material field is sent as the string "0"; otherwise the parsed double from
            // showTotalMoney is sent.
            if (TextUtils.isEmpty("" + materialPriceEdt.getText().toString())) {
                materialFeeItem.put("price", "0");
            } else {
                materialFeeItem.put("price", totalMaterialMoney);
            }

            materialFee.put("1", materialFeeItem);
            info.put("material_fee", materialFee);

            info.put("note", otherEdt.getText().toString());
            info.put("platform_fee", "" + takePercentageMoney);
            info.put("tip", "" + otherMoney);
            // The total is the value last computed by showTotalMoney, so it includes the deduction
            // known at that moment.
            info.put("total", "" + totalMoney);
            maps.put("info", info);
            maps.put("order_id", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        APIConnection.send(maps);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // isPause is inherited from BaseActivity and is kept in step with the lifecycle here and
        // in onPause.
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }
}
