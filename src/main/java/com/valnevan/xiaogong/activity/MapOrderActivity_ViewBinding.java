/*
 * Looks up twelve views of MapOrderActivity's layout by id and stores each in the activity field
 * of the same role. Unbind clears every one of them again. The one-argument constructor searches
 * the activity window's decor view, so the layout must already be set; the two-argument form
 * accepts another root. The activity reference is dropped on unbind, which makes a second call
 * fail.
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

public class MapOrderActivity_ViewBinding implements Unbinder {
    private MapOrderActivity target;

    @UiThread
    public MapOrderActivity_ViewBinding(MapOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MapOrderActivity_ViewBinding(MapOrderActivity target, View source) {
        // Kept so that unbind can reach the same activity's fields later.
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type, with the quoted
        // text naming the field. The first failing lookup stops the ones after it.
        target.topTitleRly = Utils.findRequiredViewAsType(source, R.id.top_title_Rly, "field 'topTitleRly'", RelativeLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
        target.callPhoneIco = Utils.findRequiredViewAsType(source, R.id.call_phone_ico, "field 'callPhoneIco'", ImageView.class);
        target.projectTv = Utils.findRequiredViewAsType(source, R.id.project_tv, "field 'projectTv'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
        target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
        target.cancleTv = Utils.findRequiredViewAsType(source, R.id.cancle_tv, "field 'cancleTv'", TextView.class);
        target.okTv = Utils.findRequiredViewAsType(source, R.id.ok_tv, "field 'okTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MapOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind hits the guard above.
        this.target = null;

        // From here on the activity no longer holds references to these views, and code that reads
        // the fields sees null.
        target.topTitleRly = null;
        target.titleTv = null;
        target.backIco = null;
        target.timeTv = null;
        target.userNameTv = null;
        target.phoneTv = null;
        target.callPhoneIco = null;
        target.projectTv = null;
        target.addressTv = null;
        target.moneyTv = null;
        target.cancleTv = null;
        target.okTv = null;
    }
}
