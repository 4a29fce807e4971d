/*
 * Subclasses differ only in the layout they pass in; this class finds the two buttons and routes
 * their clicks. The clicks go to the cancleDialogHelp listener inherited from BaseDialog when one
 * is set.
 */
package com.valnevan.xiaogong.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.basecode.base.BaseDialog;
import com.valnevan.xiaogong.R;

/**
 * 两个按钮的确认框（取消订单、结束服务、退出登录共用），布局中为dialog_cancle_tv和dialog_ok_tv。
 * The left button reports onCancle and the right one onOk(""); the caller closes the dialog.
 * With no listener set, either button just closes it.
 */
public abstract class ConfirmDialog extends BaseDialog {

    private TextView cancleTv;
    private TextView okTv;

    /**
     * Views are looked up right after setContentView, so every layout passed here must contain
     * both dialog_cancle_tv and dialog_ok_tv.
     */
    protected ConfirmDialog(Context context, int layoutResId) {
        super(context);
        setContentView(layoutResId);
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
                    // cancel() rather than dismiss(), so an OnCancelListener set on the dialog
                    // also runs.
                    cancel();
                }
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancleDialogHelp != null) {
                    // Passes an empty string because this dialog has no input to hand back.
                    cancleDialogHelp.onOk("");
                } else {
                    dismiss();
                }
            }
        });
    }
}
