/*
 * Binds UploadProveTwoActivity's back icon, its two card images, the proof grid and the submit
 * text by resource id, and sets them to null in unbind. The constructor that takes only the
 * activity searches its window's decor view, so binding must come after setContentView.
 */
package com.valnevan.xiaogong.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;

public class UploadProveTwoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null value afterwards marks the bindings as cleared.
     */
    private UploadProveTwoActivity target;

    @UiThread
    public UploadProveTwoActivity_ViewBinding(UploadProveTwoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadProveTwoActivity_ViewBinding(UploadProveTwoActivity target, View source) {
        this.target = target;

        target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
        target.cardOneImg = Utils.findRequiredViewAsType(source, R.id.card_one_img, "field 'cardOneImg'", ImageView.class);
        target.cardTwoImg = Utils.findRequiredViewAsType(source, R.id.card_two_img, "field 'cardTwoImg'", ImageView.class);
        // The grid must be a GridView in the layout; any other type throws here rather than at
        // first use.
        target.jobProveGrid = Utils.findRequiredViewAsType(source, R.id.job_prove_grid, "field 'jobProveGrid'", GridView.class);
        target.submitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UploadProveTwoActivity target = this.target;
        // A second unbind throws here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIco = null;
        target.cardOneImg = null;
        target.cardTwoImg = null;
        target.jobProveGrid = null;
        target.submitTv = null;
    }
}
