package com.valnevan.xiaogong.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.basecode.base.BaseDialog;
import com.valnevan.xiaogong.R;

/**
 * 退出登录确认框
 * The left button reports onCancle and the right one onOk(""); the caller closes the dialog.
 * With no listener set, either button just closes it.
 */
public class LoginExitDialog extends BaseDialog {

    private TextView cancleTv;
    private TextView okTv;

    public LoginExitDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_login_exit);
        initView();
        initListener();
    }

    private void initView() {
        cancleTv = (TextView) findViewById(R.id.dialog_cancle_tv);
        okTv = (TextView) findViewById(R.id.dialog_ok_tv);
    }

    private void initListener() {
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
                if (cancleDialogHelp != null) {
                    cancleDialogHelp.onOk("");
                } else {
                    dismiss();
                }
            }
        });
    }
}
