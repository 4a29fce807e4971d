/*
 * Assigns ModifyPwdActivity's back icon, three password inputs and confirm text to its fields by
 * id, and nulls them on unbind. The activity's listeners and setSureStyle read these fields, so
 * they only work between this constructor and unbind. A missing id or a view of the wrong type
 * makes the constructor throw.
 */
package com.valnevan.xiaogong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
    private ModifyPwdActivity target;

    @UiThread
    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target, View source) {
        this.target = target;

        target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
        // Each password field must be an EditText in the layout, since the activity's checks read
        // its getText.
        target.oldPwdEdt = Utils.findRequiredViewAsType(source, R.id.old_pwd_edt, "field 'oldPwdEdt'", EditText.class);
        target.newPwdEdtOne = Utils.findRequiredViewAsType(source, R.id.new_pwd_edt_one, "field 'newPwdEdtOne'", EditText.class);
        target.newPwdEdtTwo = Utils.findRequiredViewAsType(source, R.id.new_pwd_edt_two, "field 'newPwdEdtTwo'", EditText.class);
        target.sureTv = Utils.findRequiredViewAsType(source, R.id.sure_tv, "field 'sureTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ModifyPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first makes a repeated unbind throw at the guard.
        this.target = null;

        target.backIco = null;
        target.oldPwdEdt = null;
        target.newPwdEdtOne = null;
        target.newPwdEdtTwo = null;
        target.sureTv = null;
    }
}
