/*
 * Registration code screen. It shows the number from the phone extra, accepts a six-digit code and
 * hands phone and code to SetPwdActivity. A 60-second CountDownTimer starts on entry and again
 * after each successful resend. isWaiting and getCodeTv's selected state move together: they lock
 * when a request is sent or a countdown starts, and unlock on onFinish or on a failed smscodeGet
 * reply. setHandlerMessage handles only smscodeGet replies with get_type register while the screen
 * is not paused, plus a successful register reply, which closes this screen.
 */
package com.valnevan.xiaogong.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.basecode.utils.ToastUtil;
import com.basecode.utils.Tools;
import com.creativearmy.sdk.APIConnection;
import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.base.BaseActivity;

import java.util.HashMap;

/**
 * 验证手机号：显示收到验证码的手机号，输入6位验证码后去设置密码（验证码在注册时由服务器核对）。
 * 倒计时结束后可重新获取验证码；注册成功后本页关闭。
 */
public class CheckPhoneActivity extends BaseActivity {

    //再次获取验证码的等待时间（毫秒）
    private static final long CODE_WAIT_TIME = 60 * 1000;

    @BindView(R.id.back_ico)
    ImageView backIco;          //返回键
    @BindView(R.id.phone_tv)
    TextView phoneTv;           //手机号
    @BindView(R.id.code_edt)
    EditText codeEdt;           //验证码编辑框
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;         //重新获取验证码
    @BindView(R.id.next_tv)
    TextView nextTv;            //下一步

    /**
     * Stays null when the activity starts without a phone extra.
     */
    private String phone;
    /**
     * Kept so a new countdown can cancel the old one and onDestroy can stop it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Checked by the resend button; set by getCode and startCountDown, cleared by onFinish and by
     * a failed code reply.
     */
    private boolean isWaiting;      //倒计时中，不能再次获取

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_check_phone);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Next starts off; the text watcher turns it on once the code field has any text.
        nextTv.setSelected(false);
        nextTv.setClickable(false);
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("phone")) {
            phone = getIntent().getStringExtra("phone");
            phoneTv.setText("验证码已发送至 " + phone);
        }
        //进入本页时验证码刚刚发送
        startCountDown();
    }

    @Override
    protected void initListener() {
        backIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        codeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is checked here; the six-digit rule is checked on tap.
                if (!TextUtils.isEmpty(s.toString())) {
                    nextTv.setSelected(true);
                    nextTv.setClickable(true);
                } else {
                    nextTv.setSelected(false);
                    nextTv.setClickable(false);
                }
            }
        });
        getCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while a countdown runs or a code request is pending do nothing.
                if (!isWaiting) {
                    getCode(phone);
                }
            }
        });
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEdt.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast(CheckPhoneActivity.this, "请输入验证码");
                } else if (!code.matches("\\d{6}")) {
                    ToastUtil.showToast(CheckPhoneActivity.this, "请输入6位数字验证码");
                } else {
                    // This screen stays under SetPwdActivity, which is how it can still receive
                    // the register reply and close itself.
                    Intent intent = new Intent(CheckPhoneActivity.this, SetPwdActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("code", code);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void setHandlerMessage(JSONObject msg) {
        // The get_type check keeps code replies sent for other purposes, such as forget_pwd, out
        // of this branch. The !isPause check means replies are acted on only while this screen is
        // not paused.
        if (msg.optString("obj").equals("person") && msg.optString("act").equals("smscodeGet") && !isPause
                && "register".equals(msg.optString("get_type"))) {
            if (msg.optString("status").equals("success")) {
                // With BaseApplication.isCheck set, the code from the reply is shown in the toast;
                // otherwise only a notice that it was sent.
                if (BaseApplication.isCheck) {
                    ToastUtil.showToast(this, "验证码：" + msg.optString("code"));
                } else {
                    ToastUtil.showToast(this, "验证码已发送，请注意查收");
                }
                // A successful resend restarts the full 60-second wait.
                startCountDown();
            } else {
                ToastUtil.showToast(this, msg.optString("ustr"));
                // No countdown was started for a failed send, so the button is unlocked at once.
                isWaiting = false;
                getCodeTv.setSelected(true);
            }
        } else if (msg.optString("obj").equals("person") && msg.optString("act").equals("register")
                && "success".equals(msg.optString("status"))) {
            //注册成功，不再返回本页
            finish();
        }
    }

    /**
     * 重新获取验证码
     */
    private void getCode(String account) {
        // Locking before sending stops a second tap from sending another request while this one is
        // pending.
        isWaiting = true;
        getCodeTv.setSelected(false);
        HashMap<String, Object> req = new HashMap<>();
        req.put("obj", "person");
        req.put("act", "smscodeGet");
        req.put("phone", account);
        req.put("get_type", "register");
        req.put("device_id", Tools.getDeviceId());
        req.put("role_type", "worker");
        APIConnection.send(req);
    }

    /**
     * 倒计时结束前不能再次获取验证码
     */
    private void startCountDown() {
        // Cancelling first keeps two timers from writing to the same label and clearing isWaiting
        // at different times.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        isWaiting = true;
        getCodeTv.setSelected(false);
        // Ticks every 1000 ms over 60000 ms. With 42300 ms left the label reads "42秒后重新获取",
        // because integer division drops the fraction.
        countDownTimer = new CountDownTimer(CODE_WAIT_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeTv.setText((int) (millisUntilFinished / 1000) + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                // Unlocks resending once the wait is over.
                getCodeTv.setText("重新获取");
                isWaiting = false;
                getCodeTv.setSelected(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks from updating views after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
