/*
 * Binds six views of SettingActivity by id into its fields and clears them on unbind. The back
 * icon, sound icon and exit text share the same target as the three setting rows. The one-argument
 * constructor relies on the content view already being set, and unbind only works once per
 * binding.
 */
package com.valnevan.xiaogong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity. Null marks a finished unbind.
     */
    private SettingActivity target;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the root for every id lookup below.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        // Stored first so unbind can later clear this activity's fields.
        this.target = target;

        // Each lookup fails at once when its id is missing or has another type, so all six views
        // must be in the layout.
        target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
        target.modifyPwdRly = Utils.findRequiredViewAsType(source, R.id.modify_pwd_rly, "field 'modifyPwdRly'", RelativeLayout.class);
        target.soundWarmIco = Utils.findRequiredViewAsType(source, R.id.sound_warm_ico, "field 'soundWarmIco'", ImageView.class);
        target.aboutRly = Utils.findRequiredViewAsType(source, R.id.about_rly, "field 'aboutRly'", RelativeLayout.class);
        target.exitTv = Utils.findRequiredViewAsType(source, R.id.exit_tv, "field 'exitTv'", TextView.class);
        target.protocolRly = Utils.findRequiredViewAsType(source, R.id.protocol_rly, "field 'protocolRly'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a later call sees the binding as released.
        this.target = null;

        target.backIco = null;
        target.modifyPwdRly = null;
        target.soundWarmIco = null;
        target.aboutRly = null;
        target.exitTv = null;
        target.protocolRly = null;
    }
}
