/*
 * Settings screen: binds its rows with ButterKnife, restores the new-message sound switch from
 * shared preferences, and gives each row a click handler. Most rows open another activity. The
 * sound icon flips a boolean and writes it back under the same preference key it was read from.
 * The exit text shows a confirmation dialog held in a field; confirming runs logout, which wipes
 * the static user data, reconnects the API with cleared credentials, records the logout in
 * preferences and restarts at the login screen on a fresh task.
 */
package com.valnevan.xiaogong.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.basecode.base.BaseDialog;
import com.basecode.utils.SharepreferenceUtil;
import com.creativearmy.sdk.APIConnection;
import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.activity.login.LoginActivity;
import com.valnevan.xiaogong.activity.login.ProtocolActivity;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.base.BaseActivity;
import com.valnevan.xiaogong.contacts.Contacts;
import com.valnevan.xiaogong.dialog.LoginExitDialog;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.back_ico)
    ImageView backIco;
    @BindView(R.id.modify_pwd_rly)
    RelativeLayout modifyPwdRly;
    @BindView(R.id.sound_warm_ico)
    ImageView soundWarmIco;
    @BindView(R.id.about_rly)
    RelativeLayout aboutRly;
    @BindView(R.id.exit_tv)
    TextView exitTv;
    @BindView(R.id.protocol_rly)
    RelativeLayout protocolRly;

    /**
     * Mirrors the stored sound-reminder preference; it is read in initData and flipped by the
     * sound icon's click handler, which persists each change.
     */
    private boolean isNewMsgWarn;
    /**
     * Non-null only while a confirmation dialog is open; the null check in the exit handler uses
     * it to stop repeated taps from opening a second dialog.
     */
    private LoginExitDialog loginExitDialog;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_setting);
        // Binding fills the @BindView fields, so initData and initListener, which use those views,
        // depend on this having run first.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Defaults to true when the key has never been written, so the sound switch starts on.
        isNewMsgWarn=SharepreferenceUtil.getSharePreBoolean(this,BaseApplication.sharePreName,"isNewMsgWarn",true);
        soundWarmIco.setSelected(isNewMsgWarn);

    }

    @Override
    protected void initListener() {
        backIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //修改密码
        modifyPwdRly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this,ModifyPwdActivity.class));
            }
        });

        //声音提醒
        soundWarmIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the field, updating the icon and persisting happen together, so the
                // field, the icon state and the stored preference stay in step.
                isNewMsgWarn= !isNewMsgWarn;
                soundWarmIco.setSelected(isNewMsgWarn);
                SharepreferenceUtil.putSharePreBoolean(SettingActivity.this,BaseApplication.sharePreName,"isNewMsgWarn",isNewMsgWarn);
            }
        });

        //关于我们
        aboutRly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this,AboutActivity.class));
            }
        });
        //小工协议
        protocolRly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, ProtocolActivity.class));
            }
        });

        //退出账号
        exitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loginExitDialog == null){
                    loginExitDialog = new LoginExitDialog(SettingActivity.this);
                    loginExitDialog.setDialogListener(new BaseDialog.CancleDialogHelp() {
                        @Override
                        public void onCancle() {
                            // Both callbacks cancel the dialog and clear the field, so the next
                            // tap on the exit text builds a fresh dialog.
                            if(loginExitDialog != null){
                                loginExitDialog.cancel();
                                loginExitDialog = null;
                            }
                        }

                        @Override
                        public void onOk(String result) {
                            // The dialog is closed before logout runs, so it is not left attached
                            // to the activity that logout finishes.
                            if(loginExitDialog != null){
                                loginExitDialog.cancel();
                                loginExitDialog = null;
                            }
                            //退出登录操作
                            logout();
                        }
                    });
                    loginExitDialog.show();
                }

            }
        });
    }

    /**
     * No server messages are handled on this screen; every one is ignored.
     */
    @Override
    protected void setHandlerMessage(JSONObject jsonObject) {

    }

    // 注销
    private void logout() {
        // Clears the cached skill and job lists and blanks every static profile field, so the next
        // account does not inherit this user's data.
        Contacts.skillsSelectedInfoList.clear();
        Contacts.jobFid.clear();
        Contacts.ID = "";
        Contacts.name = "";
        Contacts.province = "";
        Contacts.city = "";
        Contacts.userFid = "";
        Contacts.userAge = "";
        Contacts.cardNums = "";
        Contacts.cardOneFid = "";
        Contacts.cardTwoFid = "";
        BaseApplication.personId = "";
        // Credentials are reset before reconnecting, so the new connection is not opened as the
        // logged-out user.
        APIConnection.credential("", "");
        APIConnection.connect();
        // The flag is stored as a string rather than a boolean, so readers must use the string
        // getter with this same key.
        SharepreferenceUtil.putSharePreStr(this, BaseApplication.sharePreName,"loginOut","true");
        Intent i = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK wipes the existing back stack, so pressing back on the
        // login screen cannot return to settings or other signed-in screens.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the inherited isPause flag to false while the screen is in front; onPause sets it
        // back to true.
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }
}
