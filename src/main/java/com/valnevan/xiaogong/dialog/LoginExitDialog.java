/*
 * Supplies only the log-out layout; button handling is inherited.
 */
package com.valnevan.xiaogong.dialog;

import android.content.Context;

import com.valnevan.xiaogong.R;

/**
 * 退出登录确认框
 */
public class LoginExitDialog extends ConfirmDialog {

    public LoginExitDialog(Context context) {
        super(context, R.layout.dialog_login_exit);
    }
}
