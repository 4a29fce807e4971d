/*
 * Final step of phone registration. It takes the phone number and verification code from the
 * intent, collects the new password twice and builds the registration payload. Both text watchers
 * call setPwdStyle, so the button is enabled only while both fields have text. The click handler
 * checks length and equality before sendCompleteData. setHandlerMessage handles the
 * person/register reply by storing the new id and credentials and then opening SelectCityActivity.
 */
package com.valnevan.xiaogong.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.basecode.utils.SharepreferenceUtil;
import com.basecode.utils.TelephoneUtil;
import com.basecode.utils.ToastUtil;
import com.creativearmy.sdk.APIConnection;
import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.base.BaseActivity;
import com.valnevan.xiaogong.contacts.Contacts;

import org.json.JSONException;

public class SetPwdActivity extends BaseActivity {

    @BindView(R.id.back_ico)
    ImageView backIco;

    @BindView(R.id.phone_tv)
    TextView phoneTv;

    @BindView(R.id.pwd_edt_one)
    EditText pwdEdtOne;

    @BindView(R.id.pwd_edt_two)
    EditText pwdEdtTwo;

    @BindView(R.id.set_pwd_tv)
    TextView setPwdTv;

    private String phone;

    private String code;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_set_pwd);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // The button starts disabled and is turned on only by setPwdStyle.
        setPwdTv.setSelected(false);
        setPwdTv.setClickable(false);
        setPwdTv.setEnabled(false);
    }

    @Override
    protected void initData() {
        // If an extra is missing, phone or code stays null and is sent as null.
        if(getIntent().hasExtra("phone")){
            phoneTv.setText(getIntent().getStringExtra("phone"));
            phone = getIntent().getStringExtra("phone");
        }
        if(getIntent().hasExtra("code")){
            code = getIntent().getStringExtra("code");
        }
    }

    @Override
    protected void initListener() {
        backIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pwdEdtOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setPwdStyle();
            }
        });

        pwdEdtTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setPwdStyle();
            }
        });

        setPwdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwdOne = pwdEdtOne.getText().toString();
                String pwdTwo = pwdEdtTwo.getText().toString();

                // Length must be 6 to 20 inclusive, so a 5-character password such as "abc12" is
                // rejected before equality is checked. Only input that passes both checks is
                // submitted.
                if(TextUtils.isEmpty(pwdOne) || pwdOne.length()<6 || pwdOne.length()>20){
                    ToastUtil.showToast(SetPwdActivity.this,"密码长度介于6-20之间，请重新输入");
                }else if(!pwdOne.equals(pwdTwo)){
                    ToastUtil.showToast(SetPwdActivity.this,"2次密码不一致，请重新输入");
                }else{
                    sendCompleteData(phone,pwdOne,code);
                }

            }
        });

    }

    /**
     * Checks only that both fields are non-empty; length and match are checked on click.
     */
    private void setPwdStyle(){
        if(!TextUtils.isEmpty(pwdEdtOne.getText().toString()) && !TextUtils.isEmpty(pwdEdtTwo.getText().toString())){
            setPwdTv.setSelected(true);
            setPwdTv.setClickable(true);
            setPwdTv.setEnabled(true);
        }else{
            setPwdTv.setSelected(false);
            setPwdTv.setClickable(false);
            setPwdTv.setEnabled(false);
        }
    }



    @Override
    protected void setHandlerMessage(JSONObject jsonObject) {
        // Success is judged by an empty ustr, not by a status field. Any non-empty ustr is shown
        // as the error.
        String ustr = jsonObject.optString("ustr");
        if (jsonObject.optString("obj").equals("person") && jsonObject.optString("act").equals("register")) {
            if(TextUtils.isEmpty(ustr)){
                // The id is read from APIConnection.user_info. The stored password is read from
                // the first field when the reply arrives, not at submission.
                BaseApplication.personId = APIConnection.user_info.s("_id");
                SharepreferenceUtil.putSharePreStr(this, BaseApplication.sharePreName, "personId", BaseApplication.personId);
                SharepreferenceUtil.putSharePreStr(this, BaseApplication.sharePreName, "login_name", phone);
                SharepreferenceUtil.putSharePreStr(this, BaseApplication.sharePreName, "login_pwd", pwdEdtOne.getText().toString());
                startActivity(new Intent(this, SelectCityActivity.class));
                ToastUtil.showToast(this,"恭喜注册成功！");
                finish();
            }else{
                ToastUtil.showToast(this,ustr);
            }
        }
    }

    /**
     * The payload has a data object with login, device and location fields, plus top-level vcode
     * and role_type fixed to "worker". It is stored in APIConnection.registration before
     * connect(). A JSONException skips connect entirely.
     */
    protected void sendCompleteData(String account, String password,String verifyCode) {
        try {
            JSONObject jsonData = new JSONObject();
            JSONObject data = new JSONObject();
            data.put("login_name", account);
            data.put("login_passwd", password);
            data.put("version", BaseApplication.version);
            data.put("login_deviceid", TelephoneUtil.getIMEI(this));
            data.put("longitude", Contacts.longitude);
            data.put("latitude", Contacts.latitude);
            data.put("province", Contacts.locationprovince);
            data.put("city", Contacts.locationMyCity);
            jsonData.put("data", data);
            jsonData.put("vcode", verifyCode);
            jsonData.put("role_type", "worker");
            APIConnection.registration = jsonData;
            APIConnection.connect();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
