/*
 * Password reset for a registered worker. The resend label sends a forget_pwd code request for the
 * typed number. The reset button checks phone, code and both password fields in order and then
 * sends passwdReset. isWaiting and getCodeTv's selected state lock on a code request or countdown
 * and unlock on onFinish or a failed code reply. A successful passwdReset reply stores the number
 * saved in phone and the new password under login_name and login_pwd, then returns to
 * LoginActivity.
 */
package com.valnevan.xiaogong.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.basecode.utils.KeyboardUtil;
import com.basecode.utils.SharepreferenceUtil;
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
 * 找回密码：已注册的手机号获取验证码（get_type为forget_pwd），输入两次新密码后提交（person/passwdReset）。
 * 重置成功后回到登录页，手机号和新密码已填好。
 */
public class ForgetPwdActivity extends BaseActivity {

    //再次获取验证码的等待时间（毫秒）
    private static final long CODE_WAIT_TIME = 60 * 1000;

    @BindView(R.id.back_ico)
    ImageView backIco;          //返回键
    @BindView(R.id.phone_edt)
    EditText phoneEdt;          //手机号
    @BindView(R.id.code_edt)
    EditText codeEdt;           //验证码
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;         //获取验证码
    @BindView(R.id.pwd_edt_one)
    EditText pwdEdtOne;         //新密码
    @BindView(R.id.pwd_edt_two)
    EditText pwdEdtTwo;         //再次输入新密码
    @BindView(R.id.reset_tv)
    TextView resetTv;           //重置密码

    /**
     * Set in resetPwd, not getCode, so it holds the number the reset was sent for, which the
     * success branch saves.
     */
    private String phone;           //获取验证码的手机号
    /**
     * Kept so a new countdown can cancel the old one and onDestroy can stop it.
     */
    private CountDownTimer countDownTimer;
    private boolean isWaiting;      //倒计时中，不能再次获取

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Both buttons start active; each listener does its own checks instead.
        getCodeTv.setSelected(true);
        resetTv.setSelected(true);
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
        getCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = phoneEdt.getText().toString();
                // isWaiting is checked before validation, so taps during a wait do nothing and
                // show no toast.
                if (isWaiting) {
                    return;
                }
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.showToast(ForgetPwdActivity.this, "请输入手机号码");
                } else if (!TextUtil.isMobileNO(account)) {
                    ToastUtil.showToast(ForgetPwdActivity.this, "请输入正确的手机号码");
                } else {
                    getCode(account);
                }
            }
        });
        resetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = phoneEdt.getText().toString();
                String code = codeEdt.getText().toString();
                String pwdOne = pwdEdtOne.getText().toString();
                String pwdTwo = pwdEdtTwo.getText().toString();
                // Checks run in order and stop at the first failure, so only one toast appears per
                // tap.
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.showToast(ForgetPwdActivity.this, "请输入手机号码");
                } else if (!TextUtil.isMobileNO(account)) {
                    ToastUtil.showToast(ForgetPwdActivity.this, "请输入正确的手机号码");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast(ForgetPwdActivity.this, "请输入验证码");
                } else if (TextUtils.isEmpty(pwdOne)) {
                    ToastUtil.showToast(ForgetPwdActivity.this, "请输入新密码");
                } else if (pwdOne.length() < 6 || pwdOne.length() > 18 || Tools.isChinese(pwdOne)) {
                    ToastUtil.showToast(ForgetPwdActivity.this, "密码长度介于6-18之间，且只能由数字或字母组成");
                } else if (!pwdOne.equals(pwdTwo)) {
                    ToastUtil.showToast(ForgetPwdActivity.this, "2次密码不一致，请重新输入");
                } else {
                    // The outcome arrives later in setHandlerMessage; the keyboard is hidden once
                    // the request is sent.
                    resetPwd(account, code, pwdOne);
                    KeyboardUtil.keyboardHide(ForgetPwdActivity.this);
                }
            }
        });
    }

    @Override
    protected void setHandlerMessage(JSONObject msg) {
        // The get_type check keeps register code replies out of this branch. The !isPause check
        // restricts handling to when this screen is not paused.
        if (msg.optString("obj").equals("person") && msg.optString("act").equals("smscodeGet") && !isPause
                && "forget_pwd".equals(msg.optString("get_type"))) {
            if (msg.optString("status").equals("success")) {
                if (BaseApplication.isCheck) {
                    ToastUtil.showToast(this, "验证码：" + msg.optString("code"));
                } else {
                    ToastUtil.showToast(this, "验证码已发送，请注意查收");
                }
                startCountDown();
            } else {
                // A failed send started no countdown, so resending is unlocked at once.
                isWaiting = false;
                getCodeTv.setSelected(true);
                ToastUtil.showToast(this, msg.optString("ustr"));
            }
        } else if (msg.optString("obj").equals("person") && msg.optString("act").equals("passwdReset") && !isPause) {
            if (msg.optString("status").equals("success")) {
                //记下新密码，回到登录页用它登录
                SharepreferenceUtil.putSharePreStr(this, BaseApplication.sharePreName, "login_name", phone);
                // The password is read back from the first field when the reply arrives.
                SharepreferenceUtil.putSharePreStr(this, BaseApplication.sharePreName, "login_pwd", pwdEdtOne.getText().toString());
                ToastUtil.showToast(this, "密码重置成功，请使用新密码登录");
                Intent intent = new Intent(this, LoginActivity.class);
                // CLEAR_TOP closes the screens above an existing LoginActivity in the task instead
                // of stacking another one, and finish then removes this screen as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                // On failure the form stays as typed so the user can correct it and retry.
                ToastUtil.showToast(this, msg.optString("ustr"));
            }
        }
    }

    /**
     * 获取找回密码的验证码
     */
    private void getCode(String account) {
        // Locks before sending so double taps cannot fire two code requests.
        isWaiting = true;
        getCodeTv.setSelected(false);
        HashMap<String, Object> req = new HashMap<>();
        req.put("obj", "person");
        req.put("act", "smscodeGet");
        req.put("phone", account);
        req.put("get_type", "forget_pwd");
        req.put("device_id", Tools.getDeviceId());
        req.put("role_type", "worker");
        APIConnection.send(req);
    }

    /**
     * 提交验证码和新密码
     */
    private void resetPwd(String account, String code, String password) {
        // Saved here for the success branch, which stores this number as login_name.
        phone = account;
        HashMap<String, Object> req = new HashMap<>();
        req.put("obj", "person");
        req.put("act", "passwdReset");
        req.put("phone", account);
        req.put("vcode", code);
        // The code travels as vcode; whether it is valid is decided by the reply's status.
        req.put("login_passwd", password);
        req.put("role_type", "worker");
        APIConnection.send(req);
    }

    /**
     * 倒计时结束前不能再次获取验证码
     */
    private void startCountDown() {
        // Cancelling first keeps two timers from driving the same label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        isWaiting = true;
        getCodeTv.setSelected(false);
        // Ticks every 1000 ms for 60000 ms; with 9800 ms left the label shows "9秒后重新获取".
        countDownTimer = new CountDownTimer(CODE_WAIT_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeTv.setText((int) (millisUntilFinished / 1000) + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                // Resending is allowed again once the wait ends.
                isWaiting = false;
                getCodeTv.setText("重新获取");
                getCodeTv.setSelected(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks from touching views after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
