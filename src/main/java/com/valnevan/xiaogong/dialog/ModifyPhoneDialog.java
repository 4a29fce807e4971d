/*
 * Checks the new number before sending either request. It sends the code request and the change
 * request without reading any reply itself. Its EventBus registration follows visibility: it
 * registers in onStart and unregisters in onStop. So a ModifyPhoneBean posted while the dialog is
 * hidden does not reach it. onStop also stops a running countdown and restores the get-code
 * button, so the dialog is usable again when shown next time.
 */
package com.valnevan.xiaogong.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.basecode.base.BaseDialog;
import com.basecode.utils.TextUtil;
import com.basecode.utils.ToastUtil;
import com.basecode.utils.Tools;
import com.creativearmy.sdk.APIConnection;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.model.ModifyPhoneBean;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改手机号弹框：输入新手机号，获取验证码（person/smscodeGet），确定后提交（worker/phoneEdit）。
 * Both replies go to the screen that shows the dialog (ModifyPhoneActivity): it posts
 * ModifyPhoneBean when the code was sent, which starts the resend countdown here, and closes the
 * dialog when the phone was changed. A refused change leaves the dialog open to correct it.
 */
public class ModifyPhoneDialog extends BaseDialog {

    //再次获取验证码的等待时间（毫秒）
    private static final long CODE_WAIT_TIME = 60 * 1000;

    private EditText phoneEdt;
    private EditText codeEdt;
    private TextView getCodeTv;
    private TextView cancleTv;
    private TextView okTv;
    /**
     * Non-null only while a countdown is running; resetGetCode sets it back to null.
     */
    private CountDownTimer countDownTimer;

    public ModifyPhoneDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_modify_phone);
        initView();
        initListener();
    }

    private void initView() {
        phoneEdt = (EditText) findViewById(R.id.dialog_phone_edt);
        codeEdt = (EditText) findViewById(R.id.dialog_code_edt);
        getCodeTv = (TextView) findViewById(R.id.dialog_get_code_tv);
        cancleTv = (TextView) findViewById(R.id.dialog_cancle_tv);
        okTv = (TextView) findViewById(R.id.dialog_ok_tv);
        // Selected marks the get-code button as active; the countdown clears it, and resetGetCode
        // sets it again.
        getCodeTv.setSelected(true);
    }

    private void initListener() {
        getCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdt.getText().toString();
                // Only a number that passes checkPhone is sent. The countdown waits for the event,
                // so the button stays clickable while the request is in flight.
                if (checkPhone(phone)) {
                    getCode(phone);
                }
            }
        });
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancleDialogHelp != null) {
                    cancleDialogHelp.onCancle();
                } else {
                    cancel();
                }
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdt.getText().toString();
                String code = codeEdt.getText().toString();
                // The phone is checked again on submit, since it may have been edited after the
                // code was sent; the code is checked only for being non-empty.
                if (!checkPhone(phone)) {
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast(mContext, "请输入验证码");
                } else {
                    modifyPhone(phone, code);
                }
            }
        });
    }

    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(mContext, "请输入新手机号码");
            return false;
        } else if (!TextUtil.isMobileNO(phone)) {
            ToastUtil.showToast(mContext, "请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * 获取修改手机号的验证码
     */
    private void getCode(String phone) {
        HashMap<String, Object> req = new HashMap<>();
        req.put("obj", "person");
        req.put("act", "smscodeGet");
        req.put("phone", phone);
        req.put("get_type", "modify_phone");
        req.put("device_id", Tools.getDeviceId());
        req.put("role_type", "worker");
        req.put("person_id", BaseApplication.personId);
        APIConnection.send(req);
    }

    /**
     * 提交新手机号及验证码
     */
    private void modifyPhone(String phone, String code) {
        HashMap<String, Object> req = new HashMap<>();
        // Sent under obj "worker", while getCode uses obj "person".
        req.put("obj", "worker");
        req.put("act", "phoneEdit");
        req.put("person_id", BaseApplication.personId);
        req.put("phone", phone);
        req.put("vcode", code);
        APIConnection.send(req);
    }

    /**
     * 验证码已发送：倒计时结束前不能再次获取
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ModifyPhoneBean modifyPhoneBean) {
        // A second event restarts the wait from the full 60 seconds instead of running two timers
        // on the same button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        getCodeTv.setSelected(false);
        // setClickable(false) is what blocks taps during the countdown; setSelected only changes
        // the state.
        getCodeTv.setClickable(false);
        // Ticks once a second, and the division truncates: with 45500 ms left, 45500 / 1000 = 45
        // shows 45秒后重新获取. onFinish puts back 重新获取.
        countDownTimer = new CountDownTimer(CODE_WAIT_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeTv.setText((int) (millisUntilFinished / 1000) + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                resetGetCode();
            }
        }.start();
    }

    private void resetGetCode() {
        // Nulled so onStop can tell that no countdown is pending.
        countDownTimer = null;
        getCodeTv.setSelected(true);
        getCodeTv.setClickable(true);
        getCodeTv.setText("重新获取");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check avoids registering twice if onStart runs again while still registered, since
        // EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Without this reset, reopening the dialog would show a count that no longer changes and a
        // button that cannot be clicked.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            resetGetCode();
        }
    }
}
