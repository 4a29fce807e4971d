/*
 * Collects the first part of the registration data, namely the service city, the real name and the
 * ID card number, then opens SelectSkillsActivity. The city starts from the value already stored
 * in Contacts, or else from the located city, and it can be replaced from a dialog list. A text
 * watcher and the dialog both call setNextStyle, which enables the next button only when all three
 * values are non-empty, while the click handler does the real validation. Values are written to
 * the static Contacts fields only after every check passes, and later screens read them from
 * there.
 */
package com.valnevan.xiaogong.activity.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.basecode.utils.TextUtil;
import com.basecode.utils.ToastUtil;
import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.base.BaseActivity;
import com.valnevan.xiaogong.contacts.Contacts;

/**
 * 完善资料第一步：服务城市（默认为定位所在城市，可从城市列表中选择）、真实姓名、身份证号码，
 * 都填好后下一步选择技能。
 */
public class SelectCityActivity extends BaseActivity {
    @BindView(R.id.back_ico)
    ImageView backIco;              //返回键
    @BindView(R.id.to_city_tv)
    TextView toCityTv;              //服务城市
    @BindView(R.id.name_edt)
    EditText nameEdt;               //真实姓名
    @BindView(R.id.card_nums_edt)
    EditText cardNumsEdt;           //身份证号码
    @BindView(R.id.next_tv)
    TextView nextTv;                //下一步
    @BindView(R.id.select_city_rly)
    RelativeLayout selectCityRly;   //选择城市

    /**
     * Kept local until the next button validates, so picking a city without finishing does not
     * change Contacts.
     */
    private String province = "";   //所选省
    private String city = "";       //所选市

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // A city stored earlier wins over the located one, so coming back to this screen keeps the
        // previous choice.
        if (!TextUtils.isEmpty(Contacts.city)) {
            province = Contacts.province;
            city = Contacts.city;
        } else if (!TextUtils.isEmpty(Contacts.locationMyCity)) {
            //定位所在城市
            province = Contacts.locationprovince;
            city = Contacts.locationMyCity;
        }
        setCityText();
        // Refills the name and the ID number from Contacts when the user returns to this screen.
        nameEdt.setText(Contacts.name);
        cardNumsEdt.setText(Contacts.cardNums);
    }

    @Override
    protected void initListener() {
        backIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        selectCityRly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityDialog();
            }
        });
        // One watcher is shared by both fields; only afterTextChanged is used, to recheck the
        // button state after each edit.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setNextStyle();
            }
        };
        nameEdt.addTextChangedListener(textWatcher);
        cardNumsEdt.addTextChangedListener(textWatcher);
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdt.getText().toString().trim();
                String cardNums = cardNumsEdt.getText().toString().trim();
                // The checks run in screen order, and only the first failing one shows a toast.
                if (TextUtils.isEmpty(city)) {
                    ToastUtil.showToast(SelectCityActivity.this, "请选择服务城市");
                } else if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(SelectCityActivity.this, "请输入真实姓名");
                } else if (!TextUtil.isChinese(name) || name.length() < 2) {
                    ToastUtil.showToast(SelectCityActivity.this, "请输入正确的真实姓名");
                } else if (TextUtils.isEmpty(cardNums)) {
                    ToastUtil.showToast(SelectCityActivity.this, "请输入身份证号码");
                } else if (!cardNums.matches("\\d{17}[\\dXx]")) {
                    ToastUtil.showToast(SelectCityActivity.this, "请输入正确的身份证号码");
                } else {
                    Contacts.province = province;
                    Contacts.city = city;
                    Contacts.name = name;
                    Contacts.cardNums = cardNums.toUpperCase();
                    startActivity(new Intent(SelectCityActivity.this, SelectSkillsActivity.class));
                }
            }
        });
        // Called once here so that the button starts in the right state even if no edit happens.
        setNextStyle();
    }

    /**
     * 城市列表（省 市）
     */
    private void showCityDialog() {
        final String[] cities = getResources().getStringArray(R.array.account_city_list);
        new AlertDialog.Builder(this)
                .setTitle("选择服务城市")
                .setItems(cities, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each list entry holds a province and a city separated by a space; index
                        // 0 becomes the province and index 1 the city.
                        String[] provinceCity = cities[which].split(" ");
                        province = provinceCity[0];
                        city = provinceCity[1];
                        setCityText();
                        // A picked city can complete the three fields, so the button state is
                        // rechecked here too.
                        setNextStyle();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void setCityText() {
        if (TextUtils.isEmpty(city)) {
            toCityTv.setText("");
        } else if (city.equals(province)) {
            toCityTv.setText(city);
        } else {
            toCityTv.setText(province + city);
        }
    }

    /**
     * 城市、姓名、身份证号码都填好后才能下一步
     */
    private void setNextStyle() {
        // Only emptiness is checked here and format errors are left to the click handler, so an
        // enabled button can still lead to a toast.
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(nameEdt.getText().toString().trim())
                && !TextUtils.isEmpty(cardNumsEdt.getText().toString().trim())) {
            nextTv.setSelected(true);
            nextTv.setClickable(true);
            nextTv.setEnabled(true);
        } else {
            nextTv.setSelected(false);
            nextTv.setClickable(false);
            nextTv.setEnabled(false);
        }
    }

    @Override
    protected void setHandlerMessage(JSONObject jsonObject) {

    }
}
