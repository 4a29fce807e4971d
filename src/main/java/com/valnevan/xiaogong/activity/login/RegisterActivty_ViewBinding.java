/*
 * Binds RegisterActivty's four view fields (backIco, phoneEdt, getCodeTv, serviceTv) by id from a
 * source view, or from the window's decor view by default, and casts each to its field type.
 * unbind() drops the target and then nulls the fields; because the target is cleared first, a
 * second call throws IllegalStateException.
 */
package com.valnevan.xiaogong.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;

public class RegisterActivty_ViewBinding implements Unbinder {
    private RegisterActivty target;

    @UiThread
    public RegisterActivty_ViewBinding(RegisterActivty target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivty_ViewBinding(RegisterActivty target, View source) {
        this.target = target;

        // The quoted field names appear in the error raised when a required id is absent from the
        // layout.
        target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
        target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phoneEdt'", EditText.class);
        target.getCodeTv = Utils.findRequiredViewAsType(source, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
        target.serviceTv = Utils.findRequiredViewAsType(source, R.id.service_tv, "field 'serviceTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RegisterActivty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIco = null;
        target.phoneEdt = null;
        target.getCodeTv = null;
        target.serviceTv = null;
    }
}
