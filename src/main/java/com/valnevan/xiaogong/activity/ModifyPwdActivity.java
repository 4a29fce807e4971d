/*
 * Lets the user change the login password. Three inputs feed one confirm button, which is active
 * only while all three hold text; a click runs local checks and then sends a person/passwdEdit
 * request. The new password waits in a field until the reply reaches setHandlerMessage. On success
 * that handler stores it and closes the screen; on failure it shows the server's ustr text.
 */
package com.valnevan.xiaogong.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.basecode.utils.KeyboardUtil;
import com.basecode.utils.SharepreferenceUtil;
import com.basecode.utils.ToastUtil;
import com.basecode.utils.Tools;
import com.creativearmy.sdk.APIConnection;
import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.base.BaseActivity;

import java.util.HashMap;

/**
 * 修改密码：输入原密码和两次新密码（与登录页相同的规则：6-18位，不含中文），
 * 以person/passwdEdit提交；成功后保存的登录密码随之更新。
 */
public class ModifyPwdActivity extends BaseActivity {

    @BindView(R.id.back_ico)
    ImageView backIco;
    @BindView(R.id.old_pwd_edt)
    EditText oldPwdEdt;                 //原密码
    @BindView(R.id.new_pwd_edt_one)
    EditText newPwdEdtOne;              //新密码
    @BindView(R.id.new_pwd_edt_two)
    EditText newPwdEdtTwo;              //再次输入新密码
    @BindView(R.id.sure_tv)
    TextView sureTv;                    //确定按钮

    //提交中的新密码，修改成功后写入登录信息
    private String newPwd;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Runs before any typing, so the button starts disabled. It reads the bound inputs, so
        // binding must already be done.
        setSureStyle();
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

        // One watcher serves all three inputs and re-evaluates the button after every edit.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setSureStyle();
            }
        };
        oldPwdEdt.addTextChangedListener(textWatcher);
        newPwdEdtOne.addTextChangedListener(textWatcher);
        newPwdEdtTwo.addTextChangedListener(textWatcher);

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPwd = oldPwdEdt.getText().toString();
                String pwdOne = newPwdEdtOne.getText().toString();
                String pwdTwo = newPwdEdtTwo.getText().toString();
                // Checks stop at the first failure, in this order: old password, rules for the new
                // password, then whether the two entries match. For example, "abc12" fails the
                // length rule before any match check.
                if (TextUtils.isEmpty(oldPwd)) {
                    ToastUtil.showToast(ModifyPwdActivity.this, "请输入原密码");
                } else if (pwdOne.length() < 6 || pwdOne.length() > 18 || Tools.isChinese(pwdOne)) {
                    ToastUtil.showToast(ModifyPwdActivity.this, "密码长度介于6-18之间，且只能由数字或字母组成");
                } else if (!pwdOne.equals(pwdTwo)) {
                    ToastUtil.showToast(ModifyPwdActivity.this, "2次密码不一致，请重新输入");
                } else {
                    // Only the request is sent here; the result arrives later in
                    // setHandlerMessage.
                    modifyPwd(oldPwd, pwdOne);
                    KeyboardUtil.keyboardHide(ModifyPwdActivity.this);
                }
            }
        });
    }

    //三个输入框都有内容时按钮才可点击
    private void setSureStyle() {
        boolean filled = !TextUtils.isEmpty(oldPwdEdt.getText().toString())
                && !TextUtils.isEmpty(newPwdEdtOne.getText().toString())
                && !TextUtils.isEmpty(newPwdEdtTwo.getText().toString());
        // Selected drives the button's look. A disabled view ignores taps, so the click handler
        // only runs once all three fields hold text.
        sureTv.setSelected(filled);
        sureTv.setClickable(filled);
        sureTv.setEnabled(filled);
    }

    /**
     * 提交修改密码
     */
    private void modifyPwd(String oldPwd, String pwd) {
        // Kept for the reply. A later submission overwrites it, so the value saved is the one from
        // the most recent send.
        newPwd = pwd;
        HashMap<String, Object> req = new HashMap<>();
        req.put("obj", "person");
        req.put("act", "passwdEdit");
        req.put("person_id", BaseApplication.personId);
        req.put("old_passwd", oldPwd);
        req.put("login_passwd", pwd);
        APIConnection.send(req);
    }

    @Override
    protected void setHandlerMessage(JSONObject jsonObject) {
        // Replies for any other obj/act pair are ignored here.
        if (jsonObject.optString("obj").equals("person")
                && jsonObject.optString("act").equals("passwdEdit")) {
            if (jsonObject.optString("status").equals("success")) {
                //保存的登录密码随之更新，下次自动登录使用新密码
                SharepreferenceUtil.putSharePreStr(this, BaseApplication.sharePreName, "login_pwd", newPwd);
                ToastUtil.showToast(this, "密码修改成功");
                finish();
            } else {
                // On failure the screen stays open and the inputs remain as typed.
                ToastUtil.showToast(this, jsonObject.optString("ustr"));
            }
        }
    }
}
