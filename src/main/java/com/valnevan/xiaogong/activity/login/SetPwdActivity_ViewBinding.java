/*
 * Binds the five views of SetPwdActivity by resource id, and clears them in unbind so the activity
 * holds no view references afterwards. The lookups search the window's decor view unless another
 * root is passed in.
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

public class SetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between binding and unbind; unbind uses this to detect a repeated call.
     */
    private SetPwdActivity target;

    @UiThread
    public SetPwdActivity_ViewBinding(SetPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetPwdActivity_ViewBinding(SetPwdActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type throws here, with the field name in the message.
        target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
        target.pwdEdtOne = Utils.findRequiredViewAsType(source, R.id.pwd_edt_one, "field 'pwdEdtOne'", EditText.class);
        target.pwdEdtTwo = Utils.findRequiredViewAsType(source, R.id.pwd_edt_two, "field 'pwdEdtTwo'", EditText.class);
        target.setPwdTv = Utils.findRequiredViewAsType(source, R.id.set_pwd_tv, "field 'setPwdTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SetPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are, so a second unbind fails at the check above.
        this.target = null;

        target.backIco = null;
        target.phoneTv = null;
        target.pwdEdtOne = null;
        target.pwdEdtTwo = null;
        target.setPwdTv = null;
    }
}
