/*
 * Shows the current phone number and hosts the dialog for changing it. Replies to the SMS code
 * request and to the phone edit arrive in setHandlerMessage. A sent code is announced to other
 * subscribers through EventBus. A successful edit stores the new number as the login name, closes
 * the dialog and sends the user back to the login screen. The dialog is created on demand and
 * dropped each time it closes.
 */
package com.valnevan.xiaogong.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.basecode.base.BaseDialog;
import com.basecode.utils.SharepreferenceUtil;
import com.basecode.utils.ToastUtil;
import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.activity.login.LoginActivity;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.base.BaseActivity;
import com.valnevan.xiaogong.dialog.ModifyPhoneDialog;
import com.valnevan.xiaogong.model.ModifyPhoneBean;

import org.greenrobot.eventbus.EventBus;

public class ModifyPhoneActivity extends BaseActivity{

    @BindView(R.id.back_ico)
    ImageView backIco;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.modify_phone_tv)
    Button modifyPhoneTv;

    /**
     * At most one dialog exists at a time; it is null when none is showing, which lets the button
     * create a new one.
     */
    private ModifyPhoneDialog modifyPhoneDialog;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_modify_phone);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Without a phone extra, the label keeps its layout text.
        if (getIntent().hasExtra("phone")){
            phoneTv.setText("当前手机号码为" + getIntent().getStringExtra("phone"));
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
        modifyPhoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while a dialog exists do nothing, so a second dialog never opens.
                if (modifyPhoneDialog == null) {
                    modifyPhoneDialog = new ModifyPhoneDialog(ModifyPhoneActivity.this);
                    modifyPhoneDialog.setDialogListener(new BaseDialog.CancleDialogHelp() {
                        @Override
                        public void onCancle() {
                            if (modifyPhoneDialog != null){
                                modifyPhoneDialog.cancel();
                                modifyPhoneDialog = null;
                            }
                        }

                        @Override
                        public void onOk(String result) {
                            // onOk ignores its result string and, like onCancle, only closes the
                            // dialog and clears the field.
                            if (modifyPhoneDialog != null){
                                modifyPhoneDialog.cancel();
                                modifyPhoneDialog = null;
                            }
                        }
                    });
                    modifyPhoneDialog.show();
                }
            }
        });
    }

    @Override
    protected void setHandlerMessage(JSONObject jsonObject) {
        if (jsonObject.optString("obj").equals("person")
                && jsonObject.optString("act").equals("smscodeGet")){
            if (jsonObject.optString("status").equals("success")){
                // The empty ModifyPhoneBean only signals that a code was sent; subscribers get it
                // before the toast shows.
                EventBus.getDefault().post(new ModifyPhoneBean());
                // With isCheck set, the toast shows the code from the reply instead of a notice
                // that it was sent.
                if (BaseApplication.isCheck) {
                    ToastUtil.showToast(this, "验证码：" + jsonObject.optString("code"));
                } else {
                    ToastUtil.showToast(this, "验证码已发送，请注意查收");
                }
            }else {
                ToastUtil.showToast(this,jsonObject.optString("ustr"));
            }
        }else if (jsonObject.optString("obj").equals("worker")
                && jsonObject.optString("act").equals("phoneEdit")){
            if (jsonObject.optString("status").equals("success")){
                ToastUtil.showToast(this,"恭喜，手机号修改成功，请重新登录");
                // The stored login name follows, so the login screen does not log in with the old number.
                SharepreferenceUtil.putSharePreStr(this, BaseApplication.sharePreName, "login_name", jsonObject.optString("phone"));
                // The dialog is closed before leaving, so it is not left open over a finishing
                // activity.
                if (modifyPhoneDialog != null){
                    modifyPhoneDialog.cancel();
                    modifyPhoneDialog = null;
                }
                Intent intent = new Intent(this, LoginActivity.class);
                // CLEAR_TOP removes any activities above an existing login screen in the task, so
                // the profile screens do not stay behind it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }else {
                ToastUtil.showToast(this,jsonObject.optString("ustr"));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }
}
