/*
 * Connects CheckPhoneActivity's back icon, phone label, code field, resend label and next button
 * to views by id through one target field. unbind nulls all five after clearing target, so only
 * the first unbind succeeds.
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

public class CheckPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; null after unbind.
     */
    private CheckPhoneActivity target;

    @UiThread
    public CheckPhoneActivity_ViewBinding(CheckPhoneActivity target) {
        // The decor view holds these ids only after setContentView, so call this afterwards.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckPhoneActivity_ViewBinding(CheckPhoneActivity target, View source) {
        // Stored before lookup so unbind can reach the same fields.
        this.target = target;

        target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
        // The code field must be an EditText in the layout, or binding fails here.
        target.codeEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'codeEdt'", EditText.class);
        target.getCodeTv = Utils.findRequiredViewAsType(source, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
        target.nextTv = Utils.findRequiredViewAsType(source, R.id.next_tv, "field 'nextTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CheckPhoneActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Emptied before the fields are nulled, so the binding is marked released first.
        this.target = null;

        target.backIco = null;
        target.phoneTv = null;
        target.codeEdt = null;
        target.getCodeTv = null;
        target.nextTv = null;
    }
}
