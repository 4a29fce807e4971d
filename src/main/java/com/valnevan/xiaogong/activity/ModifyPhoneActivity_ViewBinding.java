/*
 * Finds ModifyPhoneActivity's back icon, phone text and change-phone button by id and assigns them
 * to its fields. Unbind sets the fields back to null and may run only once per binding.
 */
package com.valnevan.xiaogong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
    private ModifyPhoneActivity target;

    @UiThread
    public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
        // The decor view is the window's root, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target, View source) {
        this.target = target;

        target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
        // This field is a Button, so the layout must hold a Button under this id or the lookup
        // throws.
        target.modifyPhoneTv = Utils.findRequiredViewAsType(source, R.id.modify_phone_tv, "field 'modifyPhoneTv'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ModifyPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIco = null;
        target.phoneTv = null;
        target.modifyPhoneTv = null;
    }
}
