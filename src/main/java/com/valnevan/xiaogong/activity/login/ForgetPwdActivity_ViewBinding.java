/*
 * Binds the password-reset screen's seven views into ForgetPwdActivity's fields by resource id,
 * and clears them again in unbind. The one-argument constructor searches the activity's whole
 * window, and the two-argument one can search any view tree. Binding must come after
 * setContentView, because the lookups only find views that are already inflated.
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

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets this to null so that a second unbind is
     * detected.
     */
    private ForgetPwdActivity target;

    @UiThread
    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
        // The decor view is the window's root, so every view inflated by setContentView can be
        // reached from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
        this.target = target;

        // Each lookup throws with the field name in the message if the id is missing or the view
        // has another type, so the layout and the field types must agree.
        target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
        target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phoneEdt'", EditText.class);
        target.codeEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'codeEdt'", EditText.class);
        target.getCodeTv = Utils.findRequiredViewAsType(source, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
        target.pwdEdtOne = Utils.findRequiredViewAsType(source, R.id.pwd_edt_one, "field 'pwdEdtOne'", EditText.class);
        target.pwdEdtTwo = Utils.findRequiredViewAsType(source, R.id.pwd_edt_two, "field 'pwdEdtTwo'", EditText.class);
        target.resetTv = Utils.findRequiredViewAsType(source, R.id.reset_tv, "field 'resetTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ForgetPwdActivity target = this.target;
        // Unbinding twice is an error rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIco = null;
        target.phoneEdt = null;
        target.codeEdt = null;
        target.getCodeTv = null;
        target.pwdEdtOne = null;
        target.pwdEdtTwo = null;
        target.resetTv = null;
    }
}
