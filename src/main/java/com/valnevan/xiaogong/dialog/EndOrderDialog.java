/*
 * Supplies only the end-service layout; the buttons and the listener contract come from
 * ConfirmDialog.
 */
package com.valnevan.xiaogong.dialog;

import android.content.Context;

import com.valnevan.xiaogong.R;

/**
 * 结束服务确认框：确定后由页面检查订单能否结束（worker/orderFinish_check）
 */
public class EndOrderDialog extends ConfirmDialog {

    public EndOrderDialog(Context context) {
        super(context, R.layout.dialog_end_order);
    }
}
