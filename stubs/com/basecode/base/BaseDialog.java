// Stand-in for the basecode library's BaseDialog: a Dialog without a title bar that reports its two
// outcomes to a CancleDialogHelp (onCancle, also on back or a touch outside, or onOk with what the
// dialog took in).
package com.basecode.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

public class BaseDialog extends Dialog {

    public interface CancleDialogHelp {
        void onCancle();

        void onOk(String result);
    }

    protected Context mContext;
    protected CancleDialogHelp cancleDialogHelp;

    public BaseDialog(Context context) {
        super(context);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back or a touch outside cancels the dialog: the listener hears it as onCancle.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancleDialogHelp != null) {
                    cancleDialogHelp.onCancle();
                }
            }
        });
    }

    public void setDialogListener(CancleDialogHelp cancleDialogHelp) {
        this.cancleDialogHelp = cancleDialogHelp;
    }
}
