/*
 * Binds SelectCityActivity's six fields, among them the name and card-number inputs, the city
 * label and a RelativeLayout, to views found by id in a source view, or in the activity window's
 * decor view when the one-argument constructor is used. unbind() clears the stored target before
 * nulling all six fields, so calling it twice throws IllegalStateException.
 */
package com.valnevan.xiaogong.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;

public class SelectCityActivity_ViewBinding implements Unbinder {
    private SelectCityActivity target;

    @UiThread
    public SelectCityActivity_ViewBinding(SelectCityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectCityActivity_ViewBinding(SelectCityActivity target, View source) {
        this.target = target;

        target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
        target.toCityTv = Utils.findRequiredViewAsType(source, R.id.to_city_tv, "field 'toCityTv'", TextView.class);
        target.nameEdt = Utils.findRequiredViewAsType(source, R.id.name_edt, "field 'nameEdt'", EditText.class);
        target.cardNumsEdt = Utils.findRequiredViewAsType(source, R.id.card_nums_edt, "field 'cardNumsEdt'", EditText.class);
        target.nextTv = Utils.findRequiredViewAsType(source, R.id.next_tv, "field 'nextTv'", TextView.class);
        // select_city_rly is bound as a RelativeLayout, so the layout's view with that id must be
        // of that type or the typed lookup fails.
        target.selectCityRly = Utils.findRequiredViewAsType(source, R.id.select_city_rly, "field 'selectCityRly'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A local copy lets the fields be nulled after this.target has been cleared.
        SelectCityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIco = null;
        target.toCityTv = null;
        target.nameEdt = null;
        target.cardNumsEdt = null;
        target.nextTv = null;
        target.selectCityRly = null;
    }
}
