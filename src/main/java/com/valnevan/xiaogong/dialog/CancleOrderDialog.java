/*
 * Supplies only the cancel-order layout; both buttons behave as ConfirmDialog defines.
 */
package com.valnevan.xiaogong.dialog;

import android.content.Context;

import com.valnevan.xiaogong.R;

/**
 * 取消订单确认框：确定后由页面发送取消（worker/orderCancel）
 */
public class CancleOrderDialog extends ConfirmDialog {

    public CancleOrderDialog(Context context) {
        super(context, R.layout.dialog_cancle_order);
    }
}
