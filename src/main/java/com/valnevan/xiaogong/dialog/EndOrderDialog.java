package com.valnevan.xiaogong.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.basecode.base.BaseDialog;
import com.valnevan.xiaogong.R;

/**
 * 结束服务确认框：确定后由页面检查订单能否结束（worker/orderFinish_check）
 * The left button reports onCancle and the right one onOk(""); the caller closes the dialog.
 * With no listener set, either button just closes it.
 */
public class EndOrderDialog extends BaseDialog {

    private TextView cancleTv;
    private TextView okTv;

    public EndOrderDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_end_order);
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
