/*
 * First step of registration: the user enters a phone number, requests an SMS code through
 * APIConnection, and on success moves to CheckPhoneActivity with that number. The number is stored
 * in accout when the button is pressed, because the server's reply comes in separately through
 * setHandlerMessage, which needs it to pass on. isStop is set in onStop and cleared in onResume,
 * and while it is set the handler ignores code replies.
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

import com.basecode.utils.TextUtil;
import com.basecode.utils.ToastUtil;
import com.basecode.utils.Tools;
import com.creativearmy.sdk.APIConnection;
import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.base.BaseActivity;

import java.util.HashMap;

/**
 * 注册界面
 */

public class RegisterActivty extends BaseActivity {
    @BindView(R.id.back_ico)
    ImageView backIco;          //返回键
    @BindView(R.id.phone_edt)
    EditText phoneEdt;          //电话号码编辑框
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;         //获取验证码
    @BindView(R.id.service_tv)
    TextView serviceTv;         //服务协议
    /**
     * True between onStop and the next onResume; setHandlerMessage drops replies while it is set.
     */
    private boolean isStop;         //是否处于停止状态
    /**
     * Written when get-code is pressed and read when the success reply opens CheckPhoneActivity.
     */
    private String accout;       //手机号码

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        backIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        phoneEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The get-code button is selected and clickable only while the phone field is
                // non-empty.
                if (!TextUtils.isEmpty(s.toString())) {
                    getCodeTv.setSelected(true);
                    getCodeTv.setClickable(true);
                } else {
                    getCodeTv.setSelected(false);
                    getCodeTv.setClickable(false);
                }
            }
        });
        getCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty number is toasted first, then TextUtil.isMobileNO must pass before any
                // request is sent.
                accout = phoneEdt.getText().toString();
                if (TextUtils.isEmpty(accout)) {
                    ToastUtil.showToast(RegisterActivty.this,"请输入手机号码");
                } else if (!TextUtil.isMobileNO(accout)) {
                    ToastUtil.showToast(RegisterActivty.this,"请输入正确的手机号码");
                } else {
                    getCode(accout);
                }
            }
        });
        serviceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toProtocolActiviy();
            }
        });
    }

    @Override
    protected void setHandlerMessage(JSONObject msg) {
        // Handles only replies with obj "person" and act "smscodeGet", and only while not stopped,
        // so a reply that arrives after onStop is dropped.
        if (msg.optString("obj").equals("person") && msg.optString("act").equals("smscodeGet")&&!isStop) {
            if (msg.optString("status").equals("success")) {
                // With BaseApplication.isCheck true the toast shows the code taken from the reply;
                // otherwise it shows a generic notice that the code was sent.
                if(BaseApplication.isCheck){
                    ToastUtil.showToast(this,"验证码："+msg.optString("code"));
                }else{
                    ToastUtil.showToast(this,"验证码已发送，请注意查收");
                }
                // The number travels under the extra key "phone", and finish() removes this screen
                // from the back stack.
                Intent intent = new Intent(this, CheckPhoneActivity.class);
                intent.putExtra("phone", accout);
                startActivity(intent);
                finish();
            }else{
                // On failure the server's ustr text is shown.
                ToastUtil.showToast(this,msg.optString("ustr"));
            }
        }
    }

    /**
     * 获取验证码
     * @param account
     */
    private void getCode(String account) {
        // obj and act here match what setHandlerMessage filters for; get_type "register" and
        // role_type "worker" are sent along with the phone number and the device id.
        HashMap<String, Object> req = new HashMap<>();
        req.put("obj", "person");
        req.put("act", "smscodeGet");
        req.put("phone", account);
        req.put("get_type", "register");
        req.put("device_id", Tools.getDeviceId());
        req.put("role_type","worker");
        APIConnection.send(req);
    }


    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
        // personId is blanked on each resume, as the login screen also does.
        BaseApplication.personId="";
    }


    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }

}
