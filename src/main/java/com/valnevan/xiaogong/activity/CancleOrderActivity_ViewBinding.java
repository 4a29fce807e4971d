/*
 * Looks up each view of CancleOrderActivity by id, stores it in the matching field, and clears
 * those fields again on unbind. The one-argument constructor searches the window's decor view, so
 * the layout must already be set. The two-argument form searches any given root view.
 * findRequiredViewAsType fails when an id is absent or has the wrong view type, and its message
 * names the field.
 */
package com.valnevan.xiaogong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnevan.xiaogong.R;

public class CancleOrderActivity_ViewBinding implements Unbinder {
  private CancleOrderActivity target;

  @UiThread
  public CancleOrderActivity_ViewBinding(CancleOrderActivity target) {
    // Uses the decor view as the search root, which only holds the screen's views after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancleOrderActivity_ViewBinding(CancleOrderActivity target, View source) {
    this.target = target;

    target.backIco = Utils.findRequiredViewAsType(source, R.id.back_ico, "field 'backIco'", ImageView.class);
    target.unconnectUserIco = Utils.findRequiredViewAsType(source, R.id.unconnect_user_ico, "field 'unconnectUserIco'", ImageView.class);
    target.unconnectUserLy = Utils.findRequiredViewAsType(source, R.id.unconnect_user_ly, "field 'unconnectUserLy'", LinearLayout.class);
    target.unserviceAddressIco = Utils.findRequiredViewAsType(source, R.id.unservice_address_ico, "field 'unserviceAddressIco'", ImageView.class);
    target.unserviceAddressLy = Utils.findRequiredViewAsType(source, R.id.unservice_address_ly, "field 'unserviceAddressLy'", LinearLayout.class);
    target.notimeIco = Utils.findRequiredViewAsType(source, R.id.notime_ico, "field 'notimeIco'", ImageView.class);
    target.notimeLy = Utils.findRequiredViewAsType(source, R.id.notime_ly, "field 'notimeLy'", LinearLayout.class);
    target.otherIco = Utils.findRequiredViewAsType(source, R.id.other_ico, "field 'otherIco'", ImageView.class);
    target.otherLy = Utils.findRequiredViewAsType(source, R.id.other_ly, "field 'otherLy'", LinearLayout.class);
    target.uploadBtn = Utils.findRequiredViewAsType(source, R.id.upload_btn, "field 'uploadBtn'", Button.class);
    target.otherEdt = Utils.findRequiredViewAsType(source, R.id.other_edt, "field 'otherEdt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancleOrderActivity target = this.target;
    // target doubles as the bound flag: nulling it first makes a second unbind throw instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference means the binding no longer holds the activity's views after
    // unbinding.
    target.backIco = null;
    target.unconnectUserIco = null;
    target.unconnectUserLy = null;
    target.unserviceAddressIco = null;
    target.unserviceAddressLy = null;
    target.notimeIco = null;
    target.notimeLy = null;
    target.otherIco = null;
    target.otherLy = null;
    target.uploadBtn = null;
    target.otherEdt = null;
  }
}
