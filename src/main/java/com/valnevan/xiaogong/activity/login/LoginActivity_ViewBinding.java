/*
 * Connects LoginActivity's eight view fields to views in a layout, then clears them again. The
 * constructors look up each id in the source view and cast the result to the field's type; the
 * quoted field name goes into the error raised when a required view is missing. unbind() nulls
 * every field and the stored target, so a second call to unbind() throws IllegalStateException.
 */
package com.valnevan.xiaogong.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The one-argument form searches the activity window's decor view, so the layout must
        // already be set when it runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.userNameEdt = Utils.findRequiredViewAsType(source, R.id.username_edt, "field 'userNameEdt'", EditText.class);
        target.cancleUserName = Utils.findRequiredViewAsType(source, R.id.cancle_user_name, "field 'cancleUserName'", ImageView.class);
        target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.password_edt, "field 'pwdEdt'", EditText.class);
        target.canclePwd = Utils.findRequiredViewAsType(source, R.id.cancle_user_pwd, "field 'canclePwd'", ImageView.class);
        target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginBtn'", Button.class);
        target.registerTv = Utils.findRequiredViewAsType(source, R.id.register_tv, "field 'registerTv'", TextView.class);
        target.resetTv = Utils.findRequiredViewAsType(source, R.id.reset_tv, "field 'resetTv'", TextView.class);
        target.serviceTv = Utils.findRequiredViewAsType(source, R.id.service_tv, "field 'serviceTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a repeated unbind fails on the check above
        // instead of nulling fields twice.
        this.target = null;

        target.userNameEdt = null;
        target.cancleUserName = null;
        target.pwdEdt = null;
        target.canclePwd = null;
        target.loginBtn = null;
        target.registerTv = null;
        target.resetTv = null;
        target.serviceTv = null;
    }
}
